package com.dorromex.youchelai.vehicle.detail

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.provider.VehicleServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The vehicle detail page (/vehicle/detail, "plate_no" as VehicleRouter.vehicleDetail passes it):
 * the vehicle's index is asked, an added vehicle gets the full list of rows with its series and
 * the footer telling who added it; a vehicle not added gets the short list and its actions are
 * refused with a toast (nothing is sent).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleDetailActivityTest : ServedTest() {
    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }

    private fun withVehicleProvider(block: () -> Unit) {
        // The vehicle provider is found through the vehicle group table (registered by the Application).
        block()
    }

    private fun openDetail(): VehicleDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleDetailActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        return open(VehicleDetailActivity::class.java, intent)
    }

    private fun rowTexts(list: RecyclerView): List<String> {
        layOut(list, 4000, exactHeight = false)
        return (0 until list.adapter!!.itemCount).mapNotNull {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tvKey)?.text?.toString()
        }
    }

    @Test
    fun anAddedVehicleShowsItsRecordRows() = withVehicleProvider {
        server.put(
            "api/v1/vehicle/index",
            """{"vehicle":{"plate_no":"粤B12345","created_time":1700000000,"created_user_name":"王五","from_id":1},
               "topVehicleInfo":{"plate_no":"粤B12345","series_name":"宝马3系","enter_num":3,"vehicle_age":{"year":2,"month":1}}}"""
        )
        val activity = openDetail()
        val list = activity.findViewById<RecyclerView>(R.id.rvDetail)
        waitFor { ShadowLooper.idleMainLooper(); (list.adapter?.itemCount ?: 0) > 10 }
        assertEquals("粤B12345", server.requests("api/v1/vehicle/index").first().param("plate_no"))
        val rows = rowTexts(list)
        assertTrue(rows.containsAll(listOf("基础信息", "车型信息", "车辆分组", "保养指数", "进店记录")))
        assertEquals("宝马3系 · 2年1个月", activity.findViewById<TextView>(R.id.tvSeriesName).text.toString())
        assertEquals("粤B12345", activity.findViewById<TextView>(R.id.tvPlateNo).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.tvAddVehicleInfo).text.startsWith("王五 建档于 "))
    }

    @Test
    fun aVehicleNotAddedGetsTheShortListAndNoActions() = withVehicleProvider {
        server.put(
            "api/v1/vehicle/index",
            """{"vehicle":{"plate_no":"粤B12345","created_time":0},"topVehicleInfo":{"plate_no":"粤B12345","enter_num":2}}"""
        )
        val activity = openDetail()
        val list = activity.findViewById<RecyclerView>(R.id.rvDetail)
        waitFor { ShadowLooper.idleMainLooper(); (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("基础信息", "车型信息", "进店记录"), rowTexts(list).filter { it.isNotEmpty() })

        activity.findViewById<TextView>(R.id.ibVehicleFollow).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请先添加客户", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() ?: ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requests("api/v1/vehicle/follow").size)
    }
}
