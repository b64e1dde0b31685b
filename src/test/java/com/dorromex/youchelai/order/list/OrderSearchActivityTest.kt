package com.dorromex.youchelai.order.list

import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.route.OrderRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The order search (opened as the order router opens it from an order page of one type): an empty
 * keyword sends nothing; a keyword is sent with the page's type and the served orders show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderSearchActivityTest : ServedTest() {
    @Test
    fun keyword_isSentWithTheType_andTheOrdersShow() {
        server.put(
            "api/v1/order/list",
            """{"list":[{"order_id":"O1","order_type":2,"plate_no":"粤B12345","services":[]},
                        {"order_id":"O2","order_type":2,"plate_no":"粤B12346","services":[]}],"page":1,"total_page":1}"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        OrderRouter.searchRoute(OrderTypeEnum.APPOINTMENT, false, false).navigateContext(app)
        val screen = open(OrderSearchActivity::class.java, shadowOf(app).nextStartedActivity)
        screen.findViewById<TextView>(R.id.tvSearch).performClick()
        waitFor(attempts = 5) { false }
        // A list page of an earlier test may still be answered now: only this page's type counts.
        assertTrue(server.requests("api/v1/order/list").none { it.param("order_type") == "2" })

        screen.findViewById<EditText>(R.id.etSearch).setText("粤B1234")
        screen.pagingHelper.refresh()
        waitFor { screen.adapter.data.size == 2 }
        val request = server.requests("api/v1/order/list").last()
        assertEquals("粤B1234" to "2", request.param("keyword") to request.param("order_type"))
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
