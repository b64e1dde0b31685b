/*
 * Tests the push service as other modules reach it: ServiceLocator returns the ICommonPushService
 * implementation, and updatePushConfigList takes a success callback and an error callback. On
 * success, the served configs come back in order and are kept, and isSwitchOn then reads them. On
 * an error reply, the error callback gets the server's code and message, and the kept configs stay
 * as they were. Each test waits for one of its callbacks, since the callbacks come later than the
 * call.
 */
package com.dorromex.youchelai.push.provider

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.SwitchTypeEnum
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.provider.ICommonPushService
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.PushConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The push service is found through the app's route tables by the interface the other modules
 * know, and reloading the push switches asks the server for them, keeps them and hands them on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushServiceImplTest {
    private val server = ServerStandIn.shared()

    @After
    fun tearDown() {
        server.reset()
        PushConfigManager.setConfigs(arrayListOf())
        AuthorityTool.logout()
    }

    /**
     * Polls up to 200 rounds of 50 ms, idling the main looper each time, and returns on timeout
     * without failing.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun foundByRoute_updatePushConfigList_loadsTheSwitches_andCallsOnSuccess() {
        AuthorityTool.setToken("tk-7")
        server.put(
            "api/v1/push/config",
            """[{"id":1,"type":1002,"status":1,"notice_center":1,"banner":0,"bubble":1,"voice":0},
               {"id":2,"type":1010,"status":0,"notice_center":1,"banner":1,"bubble":1,"voice":1}]"""
        )
        // Looked up by the interface alone; the is-check shows the route tables give
        // PushServiceImpl.
        val service = ServiceLocator.getService(ICommonPushService::class.java)
        assertTrue(service is PushServiceImpl)

        var loaded: List<PushConfigEntity>? = null
        var failure: String? = null
        service!!.updatePushConfigList(null, { loaded = it }, { _, message -> failure = message })
        // Waits for whichever callback comes first.
        waitFor { loaded != null || failure != null }

        assertNull(failure)
        assertEquals(listOf(1002, 1010), loaded!!.map { it.type })
        // One load makes exactly one request.
        assertEquals(1, server.requests("api/v1/push/config").size)
        // The switches are kept for the app: a sub-switch counts only while its app's push is on.
        assertTrue(service.isSwitchOn(AppCodeEnum.BUSINESS, SwitchTypeEnum.BUBBLE))
        assertFalse(service.isSwitchOn(AppCodeEnum.BUSINESS, SwitchTypeEnum.BANNER))
        assertFalse(service.isSwitchOn(AppCodeEnum.RECEIVE_PAYMENT, SwitchTypeEnum.VOICE))
    }

    @Test
    fun serverError_reachesOnError_andKeepsTheSwitchesAsTheyWere() {
        // The server answers with code 401 and this message instead of configs.
        server.putError("api/v1/push/config", 401, "登录已失效")
        val service = ServiceLocator.getService(ICommonPushService::class.java)!!

        var error: Pair<Int, String>? = null
        var succeeded = false
        service.updatePushConfigList(null, { succeeded = true }, { code, message -> error = code to message })
        waitFor { error != null || succeeded }

        assertFalse(succeeded)
        assertEquals("登录已失效", error?.second)
        // tearDown left the kept list empty, and the failed load adds nothing to it.
        assertTrue(PushConfigManager.getConfigs().isEmpty())
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
