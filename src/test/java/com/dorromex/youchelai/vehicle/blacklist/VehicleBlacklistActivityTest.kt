package com.dorromex.youchelai.vehicle.blacklist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The shop's vehicle blacklist: the served plates shown as chips; a chip's delete takes the plate
 * off on the server and then off the screen.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleBlacklistActivityTest : ServedTest() {
    @Test
    fun blacklist_showsTheServedPlates_andDeleteTakesOneOff() {
        server.put("api/v1/vehicle/blacklist", """[{"id":1,"sf":"粤","hphm":"B12345"},{"id":2,"sf":"湘","hphm":"A88888"}]""")
        val activity = open(VehicleBlacklistActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        fun plates(): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvPlateNo).text.toString() }
        }
        assertEquals(listOf("粤B·12345", "湘A·88888"), plates())
        // Loading the list shows the page's loading state; it does not close the page.
        assertFalse(activity.isFinishing)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ibDelete).performClick()
        waitFor { list.adapter?.itemCount == 1 }
        val request = server.requests("api/v1/vehicle/blacklist").last()
        assertEquals("DELETE", request.method)
        assertEquals("粤B12345", request.param("plate_no"))
        assertEquals(listOf("湘A·88888"), plates())
    }
}
