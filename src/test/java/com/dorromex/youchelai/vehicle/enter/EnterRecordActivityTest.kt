/*
 * Serves two entry records for one plate, opens EnterRecordActivity with that plate, and reads the
 * first two rows' texts after a forced layout.
 */
package com.dorromex.youchelai.vehicle.enter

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
 * The shop entries of a vehicle, opened as its route opens it (the plate as "plate_no"): each row
 * shows the day and the time apart, the plate and the how-many-th visit.
 */
@RunWith(RobolectricTestRunner::class)
class EnterRecordActivityTest : ServedTest() {
    @Test
    fun enterRecords_ofThePlate_showDayTimePlateAndVisitCount() {
        // Each record splits the plate into sf and hphm, which the row shows joined as 粤B12345.
        // enter_num 3 becomes 第3次进店.
        server.put(
            "api/v1/vehicle/enterRecords",
            """{"page":1,"total_page":1,"list":[
                {"sf":"粤","hphm":"B12345","created_at":"2026-12-01 09:30","enter_num":3},
                {"sf":"粤","hphm":"B12345","created_at":"2026-11-20 17:05","enter_num":2}]}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), EnterRecordActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val activity = open(EnterRecordActivity::class.java, intent)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills asynchronously, so the test waits for both rows before measuring.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // Measuring 1080 wide and at most 1920 high, then laying out, creates the rows' view
        // holders for findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)

        fun row(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        // The plate reaches the server as the keyword parameter.
        assertEquals("粤B12345", server.requests("api/v1/vehicle/enterRecords").first().param("keyword"))
        // created_at is split at the space: the day part goes to tvTime and the clock time to
        // tvEnterTime.
        assertEquals(listOf("2026-12-01", "09:30", "粤B12345", "第3次进店"), listOf(row(0, R.id.tvTime), row(0, R.id.tvEnterTime), row(0, R.id.tvPlateNo), row(0, R.id.tvCount)))
        assertEquals("第2次进店", row(1, R.id.tvCount))
    }
}
