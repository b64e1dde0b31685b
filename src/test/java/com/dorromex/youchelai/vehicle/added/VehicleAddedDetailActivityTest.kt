/*
 * Opens the added-vehicles detail screen with a week range under Robolectric, serves one page of
 * two vehicles from the stubbed server, and waits for the adapter to hold both rows before
 * checking what was requested and what was drawn. The list is measured and laid out by hand,
 * because RecyclerView creates no view holders until layout, and findViewHolderForAdapterPosition
 * would otherwise return null.
 */
package com.dorromex.youchelai.vehicle.added

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The vehicles added in a week, opened as its route opens it (start, exclusive end, period kind):
 * the header names the week's first and last day and the served total; the rows show the plates.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleAddedDetailActivityTest : ServedTest() {
    @Test
    fun addedInAWeek_headerCountsTheWeek_andRowsShowThePlates() {
        server.put(
            "api/v1/vehicle/added",
            """{"page":1,"total_page":1,"total":12,"list":[
                {"plate_no":"粤B12345","series_name":"宝马3系","score":100,"enter_num":3},
                {"plate_no":"湘A88888","series_name":"大众朗逸","score":40,"enter_num":1}]}"""
        )
        // The end is the following Monday at midnight and is exclusive, so the header's last day,
        // 12月20日, is the day before it.
        val start = DateTime(2026, 12, 14, 0, 0).millis
        val end = DateTime(2026, 12, 21, 0, 0).millis
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleAddedDetailActivity::class.java)
            .putExtra("start_time", start).putExtra("end_time", end).putExtra("type", "week")
        val activity = open(VehicleAddedDetailActivity::class.java, intent)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)

        assertEquals(start.toString(), server.requests("api/v1/vehicle/added").first().param("start_time"))
        // The count 12 is the served total, not the two rows on this page.
        assertEquals("12月14日-12月20日，加车 12 台", activity.findViewById<TextView>(R.id.tvAddedTotal).text.toString())
        fun row(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        // Plates are split with a dot after the province character and the letter.
        assertEquals(listOf("粤B·12345", "湘A·88888"), listOf(row(0, R.id.tvPlateNo), row(1, R.id.tvPlateNo)))
        assertEquals("信息完善度40%", row(1, R.id.tvInfoCompleteness))
    }
}
