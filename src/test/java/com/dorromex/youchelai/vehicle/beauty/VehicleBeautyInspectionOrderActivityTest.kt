/*
 * Opens the vehicle inspection page without extras under Robolectric and checks that the settings
 * panel shows first. It then switches to the order tab and waits for the two served reports to be
 * bound before reading each row's type.
 */
package com.dorromex.youchelai.vehicle.beauty

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * 车辆检测 (/vehicle/vehicleBeautyInspectionOrder): it opens on its settings tab; the 检测单 tab
 * lists the served inspection reports by kind.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleBeautyInspectionOrderActivityTest : ServedTest() {
    @Test
    fun opensOnTheSettings_theOrderTabListsTheReports() {
        server.put(
            "api/v1/vehicle/inspectionOrders",
            """{"page":1,"total_page":1,"list":[
                {"id":1,"plate_no":"粤B12345","report_type":14,"order_sn":"SO1","part_num":2,"symptom_num":3,"inspector":"王五"},
                {"id":2,"plate_no":"粤B67890","report_type":10,"mile":"800","inspector":"赵六"}]}"""
        )
        val activity = open(VehicleBeautyInspectionOrderActivity::class.java)
        // Runs posted work so the first tab's panel is attached before the check.
        ShadowLooper.idleMainLooper()
        // isShown needs the panel and all its ancestors to be visible, not just the panel.
        assertTrue(activity.findViewById<View>(R.id.flPermissionManagement).isShown)

        // The report list loads after this tab is picked; the looper is idled inside the wait so
        // the posted adapter update runs.
        activity.findViewById<RadioButton>(R.id.rbOrder).performClick()
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { ShadowLooper.idleMainLooper(); (list.adapter?.itemCount ?: 0) >= 2 }
        // The list is 4000 tall so both report rows are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        fun text(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("美容检测", "轮胎检测"), listOf(text(0, R.id.tvInspectType), text(1, R.id.tvInspectType)))
    }
}
