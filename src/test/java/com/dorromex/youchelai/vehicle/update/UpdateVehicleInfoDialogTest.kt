/*
 * Opens the vehicle detail page for a plate whose served index has has_update 1 and holds both an
 * old and a new topVehicleInfo. The test finds the row whose key starts with 车辆信息有更新 and taps it.
 * The UpdateVehicleInfoDialog that opens shows each field old beside new. The old info has no
 * model name, so its field shows the text 请输入车型名称, while the new side shows the served model name.
 * The positive button then sends exactly one PUT to updateInfo carrying the plate.
 */
package com.dorromex.youchelai.vehicle.update

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.detail.VehicleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The detail page's 车辆信息有更新，去更新 row of a vehicle whose registered information changed:
 * the old and the new information side by side; 确认更新 sends the update.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateVehicleInfoDialogTest : ServedTest() {
    @Test
    fun theChangedInformationIsShown_andConfirmedUpdatesTheVehicle() {
        server.put(
            "api/v1/vehicle/index",
            """{"vehicle":{"plate_no":"粤B12345","created_time":1700000000,"is_complete":true,"has_update":1},
               "topVehicleInfo":{"plate_no":"粤B12345","sf":"粤","hphm":"B12345"},
               "newTopVehicleInfo":{"plate_no":"粤B12345","sf":"粤","hphm":"B12345","model_name":"宝马3系 2024款"}}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleDetailActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val activity = open(VehicleDetailActivity::class.java, intent)
        val list = activity.findViewById<RecyclerView>(R.id.rvDetail)
        // More than ten rows means the served index has been turned into detail rows, including
        // the update row.
        waitFor { (list.adapter?.itemCount ?: 0) > 10 }
        layOut(list, 6000, exactHeight = false)
        // Rows beyond the laid-out height have no view holder and are dropped by mapNotNull. first
        // fails the test when no update row was bound.
        val row = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { it.findViewById<TextView>(R.id.tvKey)?.text?.startsWith("车辆信息有更新") == true }
        row.performClick()
        // Idling runs the transaction that shows the dialog, so it can be found among the
        // fragments.
        ShadowLooper.idleMainLooper()

        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<UpdateVehicleInfoDialog>().single()
        val view = dialog.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals("请输入车型名称", text(R.id.tvModelNameOriginal))
        assertEquals("宝马3系 2024款", text(R.id.tvModelNameChanged))

        view.findViewById<TextView>(R.id.btnPositive).performClick()
        // Only a PUT counts here; other requests on the same path are ignored, and single below
        // requires exactly one PUT.
        waitFor { server.requests("api/v1/vehicle/updateInfo").any { it.method == "PUT" } }
        assertEquals("粤B12345", server.requests("api/v1/vehicle/updateInfo").single { it.method == "PUT" }.param("plate_no"))
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
