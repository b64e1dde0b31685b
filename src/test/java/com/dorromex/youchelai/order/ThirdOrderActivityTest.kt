package com.dorromex.youchelai.order

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.order.list.ThirdPartyListFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * 三方订单 in state tabs with a date filter (nothing in the tree opens the page; opened by class
 * name): the first tab lists the served orders of every state; a start date picked and confirmed
 * reloads the lists from that day and marks the title as filtered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThirdOrderActivityTest : ServedTest() {
    @Test
    fun firstTabListsTheServedOrders_aConfirmedStartDateReloadsFromThatDay() {
        server.put(
            "api/v1/thirdOrder/list",
            """{"list":[{"order_sn":"T1","plate_no":"粤B12345","svc_status":1},{"order_sn":"T2","plate_no":"粤B12346","svc_status":2}],"page":1,"total_page":1}"""
        )
        val screen = open(ThirdOrderActivity::class.java)
        val tabs = screen.findViewById<ViewGroup>(R.id.tabContainer)
        assertEquals(listOf("全部", "待确认", "已确认"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        fun lists() = screen.supportFragmentManager.fragments.filterIsInstance<ThirdPartyListFragment>()
        waitFor { lists().any { it.adapter.data.size == 2 } }
        assertEquals(listOf("T1", "T2"), lists().first().adapter.data.map { it.orderSn })
        assertEquals(null, server.requests("api/v1/thirdOrder/list").first().param("status"))

        screen.findViewById<View>(R.id.tvTitle).performClick()
        ShadowLooper.idleMainLooper()
        val filter = screen.findViewById<View>(R.id.filterPanel)
        assertEquals(View.VISIBLE, filter.visibility)
        filter.findViewById<View>(R.id.tvStartTime).performClick()
        ShadowLooper.idleMainLooper()
        val picker = screen.supportFragmentManager.fragments.filterIsInstance<TimePickerDialog>().single()
        picker.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()

        val before = server.requests("api/v1/thirdOrder/list").size
        filter.findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/thirdOrder/list").size > before }
        val today = DateFormatter.startOfDay(System.currentTimeMillis())
        val reload = server.requests("api/v1/thirdOrder/list").last()
        assertEquals(today.toString() to null, reload.param("start_time") to reload.param("end_time"))
        assertEquals("三方订单（筛选）", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
