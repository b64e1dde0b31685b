/*
 * Opens the 收款 app the way IPayService routes to it and checks that its first tab requests the
 * orders with pay_status 1 and lists each served order's plate and price. The list sits inside the
 * screen's view tree and can be reached only once laid out, so the test lays out the whole window
 * on each polling round and looks the list up again.
 */
package com.dorromex.youchelai.pay

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.pay.provider.IPayService
import com.dorromex.youchelai.pay.quick.QuickPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The 收款 app as home opens it (IPayService.navigateToPayRecord): its first tab lists the orders
 * still to be paid that the server gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickPayAppTest : ServedTest() {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun quickPayApp_opensOnTheOrdersToBePaid() {
        server.put(
            "api/v1/order/list",
            """{"page":1,"total_page":1,"list":[
              {"order_id":"O1","plate_no":"川A12345","pay_amount":12000,"services":[{"name":"洗车"}]},
              {"order_id":"O2","plate_no":"川B67890","pay_amount":8800,"services":[{"name":"保养"}]}]}"""
        )
        val service = ServiceLocator.getService(IPayService::class.java)!!
        // The service's status text is expected to be the activity's simple class name.
        assertEquals("QuickPayActivity", service.getPayStatusText())
        service.navigateToPayRecord().navigateContext(app)
        val screen = open(QuickPayActivity::class.java, shadowOf(app).nextStartedActivity)

        // Nullable var because the view is looked up anew on each round until it exists.
        var list: RecyclerView? = null
        waitFor {
            layOut(screen.window.decorView, 1920)
            list = screen.window.decorView.findViewById(R.id.recyclerView)
            (list?.adapter?.itemCount ?: 0) >= 2
        }
        layOut(list!!, 1920)
        // The order list is requested with pay_status 1.
        assertEquals("1", server.requests("api/v1/order/list").first().param("pay_status"))
        val shown = texts(list!!)
        // A plate is shown with a middle dot after its first two characters, so 川A12345 appears as
        // 川A·12345; 12000 and 8800 cents appear as 120 and 88.
        assertTrue(shown.toString(), shown.containsAll(listOf("川A·12345", "120", "川B·67890", "88")))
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
