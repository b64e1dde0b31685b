/*
 * Drives CameraViewModel directly, with no screen, and reads the body of the vehicle list request
 * it sends. The first test picks options by hand; the second lets a served saved filter pick them.
 */
package com.dorromex.youchelai.home.camera

import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The arrivals filter: the "全部" options are not sent, the chosen ones are; the saved car entry
 * kinds are chosen again when the saved filter comes in.
 */
@RunWith(RobolectricTestRunner::class)
class CameraViewModelTest : ServedTest() {
    @Test
    fun request_sendsTheChosenOptions_notTheAllOnes() {
        val viewModel = CameraViewModel()
        // Every customer option is selected, yet the body is expected to carry only ids 1 and 2.
        // Niche is left untouched and is expected as an empty array.
        viewModel.customerItems.forEach { it.isSelected = true }
        viewModel.contactItems.first { it.id == 2 }.isSelected = true
        viewModel.createRequest(true).execute()
        waitFor { server.requests("api/v1/camera/vehicleList").isNotEmpty() }

        val body = server.requests("api/v1/camera/vehicleList").single().body
        assertTrue(body, body.contains("\"customer\":[1,2]") && body.contains("\"contact\":[2]") && body.contains("\"niche\":[]"))
    }

    @Test
    fun savedFilter_choosesItsCarEntryKindsAgain_andTheRequestSendsThem() {
        server.put("api/v1/camera/filter", """{"car_enter":[2]}""")
        val viewModel = CameraViewModel()
        viewModel.loadFilterData()
        // The test treats canShowFilter turning true as the sign that the saved filter has been
        // applied.
        waitFor { viewModel.canShowFilter() }
        viewModel.createRequest(true).execute()
        waitFor { server.requests("api/v1/camera/vehicleList").isNotEmpty() }

        val body = server.requests("api/v1/camera/vehicleList").single().body
        assertTrue(body, body.contains("\"car_enter\":[2]"))
    }
}
