package com.dorromex.youchelai.home.code

import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.home.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The return-car code screen opens with the switch as the server has it.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnCodeActivityTest {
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
    fun opens_withTheServersSwitchState() {
        server.put("api/v1/shop/returnCode", "true")
        val activity = Robolectric.buildActivity(ReturnCodeActivity::class.java).setup().get()
        val switch = activity.findViewById<SwitchCompat>(R.id.switchBtn)
        waitFor { switch.isChecked }

        assertTrue(switch.isChecked)
    }
}
