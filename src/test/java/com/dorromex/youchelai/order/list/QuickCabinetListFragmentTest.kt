/*
 * Adds a QuickCabinetListFragment with router-style arguments and waits until both served orders
 * are in the adapter. It then checks the first request, one bound row, and the request that a
 * plate search adds. Because is_auto_load makes the list load on its own, the first request is the
 * auto-load and the search must be exactly the second.
 */
package com.dorromex.youchelai.order.list

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * One state tab of the quick key-cabinet orders (the arguments the order router gives it): the
 * served orders show with their customer, the request carries the tab's state and time range, and
 * a plate search asks again with the plate.
 */
@RunWith(RobolectricTestRunner::class)
class QuickCabinetListFragmentTest : ServedTest() {
    @Test
    fun tab_showsTheServedOrders_andSearchesByPlate() {
        server.put(
            "api/v1/cabinetOrder/list",
            """{"list":[
                 {"order_sn":"K1","plate_no":"粤B12345","order_status":10,"contact_name":"张三","contact_phone":"13800138000","pay_amount":5000},
                 {"order_sn":"K2","plate_no":"粤B67890","order_status":10,"contact_name":"李四","contact_phone":"13900139000","pay_amount":0}],
               "page":1,"total_page":1}"""
        )
        val host = open(TestHostActivity::class.java)
        val fragment = QuickCabinetListFragment().apply {
            // Type 2 is sent as status "2", and the time bounds, given here in seconds, go out as
            // their digits unchanged.
            arguments = bundleOf("type" to 2, "start_time" to 1700000000L, "end_time" to 1700086399L, "is_auto_load" to true)
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.adapter.data.size == 2 }

        val first = server.requests("api/v1/cabinetOrder/list").first()
        assertEquals(listOf("2", "1700000000", "1700086399"), listOf(first.param("status"), first.param("start_time"), first.param("end_time")))
        val list = fragment.recyclerView
        // The list is measured and laid out by hand so that the holder at position 1 is bound
        // before it is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        // The user line joins the contact name and the phone with one space, so 李四 and 13900139000
        // give "李四 13900139000".
        assertEquals("李四 13900139000", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvUser).text.toString())

        fragment.search("粤B67890")
        waitFor { server.requests("api/v1/cabinetOrder/list").size == 2 }
        assertEquals("粤B67890", server.requests("api/v1/cabinetOrder/list").last().param("plate_no"))
    }
}
