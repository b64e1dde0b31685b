/*
 * Drives the vehicle index screen against a served response. Each test registers a JSON body for
 * the index endpoint on the shared server before the route is opened, and opens the activity
 * through its route with a plate. It then polls with waitFor until the screen or its view model
 * reflects that body, and checks views, toasts or recorded requests. openIndex holds the body
 * shared by the first two tests and only varies created_time. The third test serves its own body
 * carrying a group label, plus a follow endpoint.
 */
package com.dorromex.youchelai.vehicle.index

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * 车辆档案 (/vehicle/index, the plate as "plate_no", as the vehicle provider's openVehicleByPlateNo
 * opens it) now that the vehicle route group is registered: the served vehicle's series and age,
 * the shop services it displays; a vehicle whose customer is not added refuses the follow button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleIndexActivityTest : ServedTest() {
    /**
     * created_time is the only field that changes between callers: with 0 the follow button is
     * expected to refuse, with 1700000000 the services are listed.
     */
    private fun openIndex(createdTime: Long): VehicleIndexActivity {
        // Three shop services are served, but only codes 1 and 2 have display true, so the list is
        // expected to hold 2 items and code 3 is left out.
        server.put(
            "api/v1/vehicle/index",
            """{"vehicle":{"plate_no":"粤B12345","created_time":$createdTime},
               "topVehicleInfo":{"plate_no":"粤B12345","series_name":"宝马3系","vehicle_age":{"year":2,"month":1}},
               "shopServices":[{"code":1,"click":true,"display":true,"is_complete":true},
                               {"code":2,"click":true,"display":true,"is_complete":true},
                               {"code":3,"click":true,"display":false}]}"""
        )
        return openRoute(RouteNavigation("/vehicle/index").putString("plate_no", "粤B12345"), VehicleIndexActivity::class.java)
    }

    @Test
    fun index_showsTheVehicleAndItsDisplayedShopServices() {
        // The vehicle provider has to be found in the service locator before the route is used at
        // all.
        assertNotNull(ServiceLocator.getService(IVehicleService::class.java))
        val activity = openIndex(1700000000)
        val services = activity.findViewById<RecyclerView>(R.id.rvOtherService)
        // The adapter fills only after the response is handled, so the test polls for a count of 2
        // instead of asserting at once.
        waitFor { (services.adapter?.itemCount ?: 0) == 2 }
        // The plate put on the route as plate_no must reach the index request as the same
        // parameter.
        assertEquals("粤B12345", server.requests("api/v1/vehicle/index").first().param("plate_no"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llPlatformService).visibility)
        // startsWith leaves room for any text the title appends after the series name.
        assertEquals(true, activity.findViewById<TextView>(R.id.tvSeries).text.startsWith("宝马3系"))
        // Rows only get view holders once the list is laid out, and
        // findViewHolderForAdapterPosition would otherwise return null for positions 0 and 1.
        layOut(services, 400)
        val names = (0 until 2).map {
            services.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.memoNameTv).text.toString()
        }
        // Codes 1 and 2 are expected to render as these names, in the served order.
        assertEquals(listOf("维保记录", "抵押查询"), names)
    }

    @Test
    fun vehicleWithoutCustomer_refusesToBeFollowed() {
        val activity = openIndex(0)
        // A recorded request is not enough on its own: the click waits until the view model holds
        // the served vehicle, so it acts on loaded data.
        waitFor { server.requests("api/v1/vehicle/index").isNotEmpty() && activity.viewModel.indexData.value?.vehicle?.plateNo == "粤B12345" }
        activity.findViewById<View>(R.id.ibVehicleFollow).performClick()
        // Reads the latest toast's TextView text, or null while no toast has been shown.
        fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()
        waitFor { toast() != null }
        assertEquals("请先添加客户", toast())
    }

    @Test
    fun follow_showsTheGroupTagOnce() {
        server.put(
            "api/v1/vehicle/index",
            """{"vehicle":{"plate_no":"粤B12345","created_time":1700000000},
               "topVehicleInfo":{"plate_no":"粤B12345","vehicle_data":{"label":[{"type":9,"name":"VIP组"}],"tag_name":[]}}}"""
        )
        // The follow endpoint answers with a favoriteTime, which the test later expects on the
        // view model's vehicle.
        server.put("api/v1/vehicle/follow", """{"favoriteTime":"2024-05-01"}""")
        val activity = openRoute(RouteNavigation("/vehicle/index").putString("plate_no", "粤B12345"), VehicleIndexActivity::class.java)
        val tags = activity.findViewById<RecyclerView>(R.id.rvTag)
        // One label of type 9 and an empty tag_name give exactly one tag before following.
        waitFor { (tags.adapter?.itemCount ?: 0) == 1 }
        activity.findViewById<View>(R.id.ibVehicleFollow).performClick()
        waitFor { server.requests("api/v1/vehicle/follow").isNotEmpty() && activity.viewModel.indexData.value?.vehicle?.favoriteTime == "2024-05-01" }
        // Runs pending main-thread work so any refresh after following is done; the tag count must
        // still be 1, with no duplicate of the group label.
        ShadowLooper.idleMainLooper()
        assertEquals(1, tags.adapter!!.itemCount)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
