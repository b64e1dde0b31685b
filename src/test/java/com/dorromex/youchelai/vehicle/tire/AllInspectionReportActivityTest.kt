/*
 * Checks the all-reports screen for one plate against one served page of two reports. The activity
 * is opened with the plate as "plate_no", and the test checks that the reports request carries
 * that plate. The list is then measured and laid out so that its rows exist as view holders. A
 * tyre report (report_type 10) turns its mileage and its important and suggested counts into one
 * line and hides the order button. A report of type 14 with an order_sn counts its parts and
 * symptoms and shows the button.
 */
package com.dorromex.youchelai.vehicle.tire

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every inspection report of a vehicle (/vehicle/allInspectionReport, the plate as "plate_no", as
 * VehicleRouter.toInspectReport opens it): kind, inspector and what needs handling; a beauty report
 * of an order counts its parts and symptoms and links its order.
 */
@RunWith(RobolectricTestRunner::class)
class AllInspectionReportActivityTest : ServedTest() {
    @Test
    fun reports_showTheirKindAndWhatNeedsHandling() {
        server.put(
            "api/v1/vehicle/inspectionRecords",
            """{"page":1,"total_page":1,"list":[
                {"id":1,"report_type":10,"mile":"12000","important":2,"suggest":1,"inspector":"王五","create_time":"2026-12-01"},
                {"id":2,"report_type":14,"order_sn":"SO1","part_num":3,"symptom_num":5,"inspector":"赵六"}]}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), AllInspectionReportActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val activity = open(AllInspectionReportActivity::class.java, intent)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter fills only after the served response arrives, so the row checks wait until
        // both served reports are in the list.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        assertEquals("粤B12345", server.requests("api/v1/vehicle/inspectionRecords").first().param("plate_no"))
        // A RecyclerView that has not been measured and laid out at a fixed width creates no view
        // holders. findViewHolderForAdapterPosition would then return null, and the !! in row
        // would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()

        assertEquals("轮胎检测", text(0, R.id.tvType))
        assertEquals("检测人：王五", text(0, R.id.tvInspector))
        // Mile "12000", important 2 and suggest 1 are joined into one sentence, with a number and
        // a unit for each part.
        assertEquals("里程12000km，紧急处理2项，建议处理1项", text(0, R.id.tvContent))
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.btnCheckOrder).visibility)
        assertEquals("美容检测", text(1, R.id.tvType))
        assertEquals("异常部位3处，症状5个", text(1, R.id.tvContent))
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.btnCheckOrder).visibility)
    }
}
