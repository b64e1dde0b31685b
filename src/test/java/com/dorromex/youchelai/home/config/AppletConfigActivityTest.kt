package com.dorromex.youchelai.home.config

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.shop.entity.MiniProgramEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The applet setting opens with the program it is given, loads the themes and selects the
 * program's own.
 */
@RunWith(RobolectricTestRunner::class)
class AppletConfigActivityTest {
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
    fun opens_loadsTheThemes_andSelectsTheProgramsTheme() {
        server.put("api/v1/applet/theme", """[{"id":1,"name":"清新绿","uuid":"green"},{"id":2,"name":"商务蓝","uuid":"blue"}]""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), AppletConfigActivity::class.java)
            .putExtra("applet_config", MiniProgramEntity(id = 5, state = 1, theme = 2))
        val activity = Robolectric.buildActivity(AppletConfigActivity::class.java, intent).setup().get()
        waitFor { activity.viewModel.selectedTheme.value != null }

        assertEquals(listOf("清新绿", "商务蓝"), activity.viewModel.themeList.map { it.name })
        assertEquals("商务蓝", activity.viewModel.selectedTheme.value!!.name)
    }
}
