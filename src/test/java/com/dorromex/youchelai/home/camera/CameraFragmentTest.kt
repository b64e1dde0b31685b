/*
 * Reaches the camera tab the way the app does: it navigates the vehicle arrival route with tab
 * index 0, opens the activity that was started, and waits for the CameraFragment inside it. That
 * fragment must list both served vehicles and fill its summary. The served groups and filter are
 * empty, so nothing narrows the list.
 */
package com.dorromex.youchelai.home.camera

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * 车辆到店's first tab (`/home/camera`, date type 0): after the vehicle groups and the saved filter,
 * it lists the vehicles the cameras saw today with the day's count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraFragmentTest : ServedTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            ServerStandIn.shared()
        }
    }

    @Test
    fun todayTab_listsTheVehiclesSeen_withTheDaysCount() {
        server.put("api/v1/vehicle/groups", "[]")
        server.put("api/v1/camera/filter", "{}")
        server.put(
            "api/v1/camera/vehicleList",
            """{"list":[{"vehicle":{"plate_no":"粤B12345"}},{"vehicle":{"plate_no":"粤A67890"}}],"page":1,"total_page":1,"total_count":2}"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Navigating from the application context only records the start. The intent is then taken
        // from the shadow application and opened by hand.
        RouteNavigation("/home/vehicleArrival").putInt("default_tab_index", 0).navigateContext(app)
        ShadowLooper.idleMainLooper()
        val activity = open(VehicleArrivalActivity::class.java, shadowOf(app).nextStartedActivity)
        // Looked up on each call, since the fragment may not be attached yet; it stays null until
        // it is.
        val tab = { activity.supportFragmentManager.fragments.filterIsInstance<CameraFragment>().firstOrNull() }
        waitFor { (tab()?.adapter?.data?.size ?: 0) == 2 && tab()!!.viewModel.summaryText.get()!!.isNotEmpty() }

        val fragment = tab()!!
        assertEquals(0, fragment.viewModel.dateMode.get())
        assertEquals(listOf("粤B12345", "粤A67890"), fragment.adapter.data.map { it.vehicle.plateNo })
        assertEquals("共进店 2 辆", fragment.viewModel.summaryText.get())
        assertEquals("POST", server.requests("api/v1/camera/vehicleList").first().method)
    }
}
