/*
 * Adds an OrderListFragment with router-style arguments to a host activity, waits until the
 * adapter holds both served orders, then checks the last list request and the bound rows. The type
 * list, the query-status enum and the special flag each come back as a query parameter. The rows
 * are read only after the RecyclerView has been measured and laid out by hand.
 */
package com.dorromex.youchelai.order.list

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.constant.OrderQueryStatusEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * One tab of the order list, with the arguments the order router gives it: the served orders are
 * shown (plate, status, service count) and the request carries the tab's filter.
 */
@RunWith(RobolectricTestRunner::class)
class OrderListFragmentTest : ServedTest() {
    @Test
    fun tab_showsTheServedOrders_andAsksForItsFilter() {
        server.put(
            "api/v1/order/list",
            """{"list":[
                 {"order_id":"O1","order_type":1,"order_status":10,"plate_no":"粤B12345","services":[{"name":"洗车"},{"name":"打蜡"}]},
                 {"order_id":"O2","order_type":1,"order_status":10,"plate_no":"粤A88888","services":[]}],
               "page":1,"total_page":1}"""
        )
        val host = open(TestHostActivity::class.java)
        val fragment = OrderListFragment().apply {
            // The type list 1 and 2 is sent joined as "1,2", RESERVE is sent as query_status "10",
            // and special 1 is sent as "1".
            arguments = bundleOf(
                "order_type" to arrayListOf(1, 2),
                "order_query_status" to OrderQueryStatusEnum.RESERVE,
                "special" to 1,
            )
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.adapter.data.size == 2 }

        val request = server.requests("api/v1/order/list").last()
        assertEquals("1,2", request.param("order_type"))
        assertEquals("10", request.param("query_status"))
        assertEquals("1", request.param("special"))

        val list = fragment.recyclerView
        // Without this measure and layout no view holder is bound, so
        // findViewHolderForAdapterPosition would return null and the !! below would throw. A width
        // of exactly 1080 and a height of up to 4000 leave room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The plate is shown with a dot after its first two characters, so 粤B12345 becomes
        // 粤B·12345. The count line follows the size of the services array, so O2's empty array
        // gives 共0项服务.
        assertEquals("粤B·12345", first.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("共2项服务", first.findViewById<TextView>(R.id.tvServiceNum).text.toString())
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("共0项服务", second.findViewById<TextView>(R.id.tvServiceNum).text.toString())
    }
}
