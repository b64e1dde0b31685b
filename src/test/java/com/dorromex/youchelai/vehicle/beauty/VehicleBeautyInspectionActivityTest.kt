/*
 * Opens a beauty inspection with a plate and an order id under Robolectric, serving the parts
 * through the open helper, and checks the part rows and when the report is posted. The confirm
 * button posts the report to the same path the parts were loaded from; the test tells the two
 * apart by the POST method.
 */
package com.dorromex.youchelai.vehicle.beauty

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A vehicle's beauty inspection for an order (/vehicle/vehicleBeautyInspection, plate and order as
 * VehicleRouter.toVehicleBeautyInspection passes them): the served parts, which are done, and the
 * report sent only once a part is done.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleBeautyInspectionActivityTest : ServedTest() {
    /**
     * Overloads the base open with the parts JSON: it serves them inside the inspection payload,
     * then opens the activity with the plate and order id.
     */
    private fun open(parts: String): VehicleBeautyInspectionActivity {
        server.put("api/v1/vehicle/beauty", """{"vehicle":{"plate_no":"粤B12345"},"result":[$parts]}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleBeautyInspectionActivity::class.java)
            .putExtra("plate_no", "粤B12345")
            .putExtra("order_id", "SO1001")
        return open(VehicleBeautyInspectionActivity::class.java, intent)
    }

    /**
     * 前保险杠 has its symptom selected and one photo, while 引擎盖 has neither; the rows show the first
     * as done and the second as not.
     */
    private val front = """{"part":{"id":1,"name":"前保险杠"},"symptom":[{"id":7,"name":"划痕","isSelected":true}],"image":["a.jpg"]}"""
    private val hood = """{"part":{"id":2,"name":"引擎盖"},"symptom":[{"id":8,"name":"凹陷"}],"image":[]}"""

    @Test
    fun parts_ofTheOrder_showWhichAreDone_andTheReportIsSent() {
        val activity = open("$front,$hood")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // The order id from the intent is sent as order_id when the parts load.
        assertEquals("SO1001", server.requests("api/v1/vehicle/beauty").first().param("order_id"))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(listOf("前保险杠", "引擎盖"), (0..1).map { row(it).findViewById<TextView>(R.id.tvName).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map { row(it).findViewById<View>(R.id.tvCompleted).visibility })

        // Re-stubbed before confirm so the POST gets a plain number back.
        server.put("api/v1/vehicle/beauty", "88")
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/vehicle/beauty").any { it.method == "POST" } }
        val sent = server.requests("api/v1/vehicle/beauty").first { it.method == "POST" }.body
        // The posted body names the plate and the done part; the body is the failure message if
        // this fails.
        assertTrue(sent, sent.contains("粤B12345") && sent.contains("前保险杠"))
    }

    @Test
    fun noPartDone_theReportIsNotSent() {
        // Only the part with nothing done is served.
        val activity = open(hood)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 1 }
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { ShadowLooper.idleMainLooper(); ShadowToast.getLatestToast() != null }
        assertEquals("请至少完成一个部位的检测", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertTrue(server.requests("api/v1/vehicle/beauty").none { it.method == "POST" })
    }
}
