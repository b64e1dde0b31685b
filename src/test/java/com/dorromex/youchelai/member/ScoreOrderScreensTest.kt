package com.dorromex.youchelai.member

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.member.detail.ScoreOrderDetailActivity
import com.dorromex.youchelai.member.list.ScoreOrderListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The member score-order screens, started with the extras MemberRouter puts on their routes
 * (the member route group is not yet registered): the order list shows the served rows and the
 * total, a search sends the keyword, and the detail shows the served order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScoreOrderScreensTest : ServedTest() {

    private fun layOut(view: View) = layOut(view, 4000)

    @Test
    fun orderList_showsTheServedOrders_andSearchSendsTheKeyword() {
        server.put(
            "api/v1/member/scoreOrders",
            """{"list":[{"order_sn":"SO1001","no":"F01"},{"order_sn":"SO1002","no":""}],"page":1,"total_page":1,"total":2}"""
        )
        val activity = open(ScoreOrderListActivity::class.java)
        waitFor { activity.adapter.itemCount == 2 }
        layOut(activity.binding.root)

        val shown = texts(activity.binding.root)
        assertTrue(shown.toString(), shown.containsAll(listOf("SO1001  F01", "SO1002", "共 2 单")))

        activity.binding.etSearch.setText("SO1002")
        activity.binding.btnSearch.performClick()
        waitFor { server.requests("api/v1/member/scoreOrders").size >= 2 }
        val last = server.requests("api/v1/member/scoreOrders").last()
        assertEquals("SO1002", last.param("keyword"))
        assertEquals("0", last.param("start_time"))
    }

    @Test
    fun orderDetail_showsTheServedOrder() {
        server.put(
            "api/v1/member/scoreOrderDetail",
            """{"customer_id":7,"account":"13800000000","name":"王先生","color":6,"order_sn":"SO1001","price":"199.00"}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), ScoreOrderDetailActivity::class.java)
            .putExtra("order_sn", "SO1001")
        val activity = open(ScoreOrderDetailActivity::class.java, intent)
        waitFor { activity.binding.tvName.text.isNotEmpty() }

        val shown = texts(activity.binding.root)
        assertTrue(shown.toString(), shown.containsAll(listOf("王先生", "13800000000", "SO1001", "199.00")))
        assertEquals("SO1001", server.requests("api/v1/member/scoreOrderDetail").single().param("order_sn"))
        // The page stays open once its order has loaded.
        assertTrue(!activity.isFinishing)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
