/*
 * Opens the inspection-order search without extras under Robolectric. A search with an empty box
 * must only show a toast; a keyword search then sends the keyword and lists the two served
 * reports. Each wait idles the main looper inside its check, because the toast and the adapter
 * update are posted to it.
 */
package com.dorromex.youchelai.vehicle.beauty

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Searching inspection orders (/vehicle/searchVehicleBeautyOrder): an empty search is refused; a
 * keyword asks for the matching reports and lists them by plate and kind.
 */
@RunWith(RobolectricTestRunner::class)
class SearchVehicleBeautyOrderActivityTest : ServedTest() {
    @Test
    fun anEmptySearchIsRefused_aKeywordListsTheReports() {
        server.put(
            "api/v1/vehicle/inspectionOrders",
            """{"page":1,"total_page":1,"list":[
                {"id":1,"plate_no":"粤B12345","report_type":14,"order_sn":"SO1","part_num":2,"symptom_num":3,"inspector":"王五"},
                {"id":2,"plate_no":"粤B67890","report_type":10,"mile":"800","inspector":"赵六"}]}"""
        )
        val activity = open(SearchVehicleBeautyOrderActivity::class.java)
        activity.findViewById<View>(R.id.tvSearch).performClick()
        waitFor { ShadowLooper.idleMainLooper(); ShadowToast.getLatestToast() != null }
        // The empty search is refused with this toast.
        assertEquals("请输入搜索内容", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())

        activity.findViewById<EditText>(R.id.etSearch).setText("粤B")
        activity.findViewById<View>(R.id.tvSearch).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The text in the box is sent as the keyword parameter.
        waitFor { server.requests("api/v1/vehicle/inspectionOrders").any { it.param("keyword") == "粤B" } }
        waitFor { ShadowLooper.idleMainLooper(); (list.adapter?.itemCount ?: 0) >= 2 }
        // The height allowed here is 4000 rather than 1920, so both report rows are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        fun text(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        // Rows keep the served order, so the first report's type shows 美容检测 and the second's 轮胎检测.
        assertEquals(listOf("美容检测", "轮胎检测"), listOf(text(0, R.id.tvInspectType), text(1, R.id.tvInspectType)))
        // The first report's part_num 2 and symptom_num 3 fill the summary.
        assertEquals("异常部位2处，症状3个", text(0, R.id.tvSummary))
    }
}
