package com.dorromex.youchelai.home.applet

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.shop.entity.MiniProgramEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The applet settings list loads the shop's applet setting and puts it on its rows.
 */
@RunWith(RobolectricTestRunner::class)
class AppletSettingActivityTest {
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
    fun opens_andPutsTheServedSettingsOnItsRows() {
        server.put(
            "api/v1/applet/setting",
            """{"mini_program":{"id":5,"business_status":1},"advertise_pop":{"id":2,"advertise_pop_status":0}}"""
        )
        val activity = Robolectric.buildActivity(AppletSettingActivity::class.java).setup().get()
        val program = { activity.viewModel.getList()[0].data as MiniProgramEntity }
        waitFor { program().id == 5 }

        assertEquals(1, program().state)
        assertEquals(4, activity.viewModel.getList().size)
    }
}
