package com.dorromex.youchelai.home.camera

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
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
 * The arrivals filter: the "全部" options are not sent, the chosen ones are.
 */
@RunWith(RobolectricTestRunner::class)
class CameraViewModelTest {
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
    fun request_sendsTheChosenOptions_notTheAllOnes() {
        val viewModel = CameraViewModel()
        viewModel.customerItems.forEach { it.isSelected = true }
        viewModel.contactItems.first { it.id == 2 }.isSelected = true
        viewModel.createRequest(true).execute()
        waitFor { server.requests("api/v1/camera/vehicleList").isNotEmpty() }

        val body = server.requests("api/v1/camera/vehicleList").single().body
        assertTrue(body, body.contains("\"customer\":[1,2]") && body.contains("\"contact\":[2]") && body.contains("\"niche\":[]"))
    }
}
