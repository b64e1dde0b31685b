package com.dorromex.youchelai.customer.list

import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.CustomerDetailEntity
import com.dorromex.youchelai.customer.route.CustomerRouter
import com.dorromex.youchelai.order.list.OrderListFragment
import com.dorromex.youchelai.order.reserve.ReserveListFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * A mini-program customer's option page, as the applet home opens it: its consumption records
 * are the order provider's list of that user, its quick appointments the provider's appointment
 * list of that user, each asking for the served rows of the customer's phone and mini-program id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppletCustomerOptionActivityTest : ServedTest() {
    private val detail = CustomerDetailEntity(appletUid = 9).apply { phone = "13800000002" }

    private fun openOption(titleRes: Int): AppletCustomerOptionActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        CustomerRouter.routeFor(titleRes, detail).navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AppletCustomerOptionActivity::class.java.name, intent.component?.className)
        return open(AppletCustomerOptionActivity::class.java, intent)
    }

    @Test
    fun consumptionRecords_showTheUsersServedOrders() {
        server.put(
            "api/v1/order/list",
            """{"list":[{"order_sn":"O1","order_type":1,"plate_no":"粤B12345","services":[]},
                        {"order_sn":"O2","order_type":1,"plate_no":"粤A88888","services":[]}],
               "page":1,"total_page":1}"""
        )
        val activity = openOption(R.string.order)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as OrderListFragment
        waitFor { fragment.adapter.data.size == 2 }

        assertEquals(listOf("O1", "O2"), fragment.adapter.data.map { it.orderId })
        assertEquals(activity.getString(R.string.order), activity.findViewById<TitleLayout>(R.id.titleLayout).getTitleTextView().text.toString())
        val request = server.requests("api/v1/order/list").last()
        assertEquals("9", request.param("applet_uid"))
        assertEquals("13800000002", request.param("phone"))
    }

    @Test
    fun quickAppointments_showTheUsersServedAppointments() {
        server.put(
            "api/v1/reserve/list",
            """{"list":[{"id":1,"plate_no":"粤B12345","service":["洗车"],"status":2},
                        {"id":2,"plate_no":"粤C54321","service":["保养"],"status":4}],"page":1,"total_page":1}"""
        )
        val activity = openOption(R.string.customer_quick_appointment_order)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as ReserveListFragment
        waitFor { fragment.adapter.data.size == 2 }

        assertEquals(listOf(1, 2), fragment.adapter.data.map { it.id })
        val request = server.requests("api/v1/reserve/list").last()
        assertEquals("9", request.param("applet_uid"))
        assertEquals("13800000002", request.param("phone"))
    }

    companion object {
        /** The stand-in's address is set before the app's start reads the API address. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
