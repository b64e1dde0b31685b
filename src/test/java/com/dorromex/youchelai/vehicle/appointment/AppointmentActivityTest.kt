/*
 * Opens a vehicle's appointment list with a plate under Robolectric, serves one page of two
 * appointments, waits for both rows, then lays the list out by hand so view holders exist to read.
 */
package com.dorromex.youchelai.vehicle.appointment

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
 * A vehicle's service appointments, opened as its route opens it (the plate as "plate_no"):
 * each row shows the service, the day with its weekday, and the note.
 */
@RunWith(RobolectricTestRunner::class)
class AppointmentActivityTest : ServedTest() {
    @Test
    fun appointments_ofThePlate_showServiceDayAndNote() {
        // Served in order, so row 0 is 车险 and row 1 is 洗车.
        server.put(
            "api/v1/vehicle/appointments",
            """{"page":1,"total_page":1,"list":[
                {"id":1,"asId":1,"asName":"车险","appointmentTime":"2026-12-22 10:00:00","mark":"到店续保"},
                {"id":2,"asId":9,"asName":"洗车","appointmentTime":"2026-12-23 15:30:00","mark":""}]}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), AppointmentActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val activity = open(AppointmentActivity::class.java, intent)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // Without this measure and layout the RecyclerView has bound no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)

        fun row(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        // The plate from the intent goes to the server as the plate_no parameter.
        assertEquals("粤B12345", server.requests("api/v1/vehicle/appointments").first().param("plate_no"))
        assertEquals(listOf("车险", "洗车"), listOf(row(0, R.id.tvName), row(1, R.id.tvName)))
        // Only the date part of the time is kept, followed by the weekday; 2026-12-22 falls on a
        // Tuesday, written here in English.
        assertEquals("2026-12-22 Tuesday", row(0, R.id.tvTime))
        assertEquals("到店续保", row(0, R.id.tvMark))
    }
}
