package com.dorromex.youchelai.home.config

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The register push setting: enabled pushing needs content (nothing is sent without it); a
 * disabled one is saved as it is.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterPushConfigViewModelTest {
    private val server = ServerStandIn.shared()

    @Before
    fun setUp() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        Utils.init(ApplicationProvider.getApplicationContext())
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
        HttpTool.initNetwork()
    }

    @After
    fun tearDown() {
        ActivityStack.activities.clear()
        server.reset()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun enabledWithoutContent_sendsNothing_disabled_isSaved() {
        val viewModel = RegisterPushConfigViewModel()
        viewModel.pushInfo.set(PushInfoEntity().apply { state = 1; pushContent = "" })
        viewModel.save()
        ShadowLooper.idleMainLooper()
        assertEquals(0, server.requests("api/v1/applet/registerPush").size)

        viewModel.pushInfo.get()!!.state = 0
        viewModel.save()
        waitFor { server.requests("api/v1/applet/registerPush").isNotEmpty() }
        assertTrue(server.requests("api/v1/applet/registerPush").single().body.contains("\"status\":0"))
    }
}
