package com.dorromex.youchelai.order.statistics

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.order.constant.OrderTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The statistics of the appointment orders (opened as the order router opens it, by type): the
 * served counts become the funnel's steps, asked for the type and today's range.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderStatisticsActivityTest : ServedTest() {
    @Test
    fun appointmentStatistics_showTheServedCounts() {
        server.put("api/v1/order/statistics", """{"new":5,"save_key":4,"taking":3,"to_shop":2}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), OrderStatisticsActivity::class.java)
            .putExtra("order_type", OrderTypeEnum.APPOINTMENT)
        val screen = open(OrderStatisticsActivity::class.java, intent)
        val page = screen.supportFragmentManager.fragments.filterIsInstance<OrderStatisticsFragment>().single()
        waitFor { page.viewModel.statisticsItems.value != null }

        assertEquals("2", server.requests("api/v1/order/statistics").last().param("order_type"))
        assertEquals(
            listOf("新建预约" to 5, "接单" to 3, "到店" to 2),
            page.viewModel.statisticsItems.value!!.map { it.name to it.num }
        )
        assertTrue(server.requests("api/v1/cabinetOrder/statistics").isEmpty())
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
