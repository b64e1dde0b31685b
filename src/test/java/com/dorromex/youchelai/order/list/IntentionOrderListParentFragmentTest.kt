package com.dorromex.youchelai.order.list

import android.view.View
import android.widget.TextView
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.order.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * 意向单 in state tabs (nothing in the tree opens the page; it is made here as its own class): the
 * first tab lists the served intention orders of every state; a start date picked in the filter
 * and confirmed reloads the list from that day and marks the title as filtered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntentionOrderListParentFragmentTest : ServedTest() {
    @Test
    fun firstTabListsTheServedOrders_aConfirmedStartDateReloadsFromThatDay() {
        server.put(
            "api/v1/intentionOrder/list",
            """{"list":[{"order_id":"I1","plate_no":"粤B12345"},{"order_id":"I2","plate_no":"粤B12346"}],"page":1,"total_page":1}"""
        )
        val host = open(TestHostActivity::class.java)
        val page = IntentionOrderListParentFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val view = page.requireView()
        waitFor { page.childFragmentManager.fragments.filterIsInstance<IntentionOrderListFragment>().any { it.adapter.data.size == 2 } }
        val list = page.childFragmentManager.fragments.filterIsInstance<IntentionOrderListFragment>().first()
        assertEquals(listOf("粤B12345", "粤B12346"), list.adapter.data.map { it.plateNo })
        assertEquals(null, server.requests("api/v1/intentionOrder/list").first().param("status"))

        view.findViewById<View>(R.id.tvTitle).performClick()
        ShadowLooper.idleMainLooper()
        val filter = view.findViewById<View>(R.id.filter)
        filter.findViewById<View>(R.id.tvStartTime).performClick()
        ShadowLooper.idleMainLooper()
        val picker = (host.supportFragmentManager.fragments + page.childFragmentManager.fragments).filterIsInstance<TimePickerDialog>().single()
        picker.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        val today = DateFormatter.startOfDay(System.currentTimeMillis())
        assertEquals(DateFormatter.format(today, "yyyy-MM-dd"), filter.findViewById<TextView>(R.id.tvStartTime).text.toString())

        val before = server.requests("api/v1/intentionOrder/list").size
        filter.findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/intentionOrder/list").size > before }
        val reload = server.requests("api/v1/intentionOrder/list").last()
        assertEquals(today.toString() to null, reload.param("start_time") to reload.param("end_time"))
        assertEquals("意向单(筛选)", view.findViewById<TextView>(R.id.tvTitle).text.toString())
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
