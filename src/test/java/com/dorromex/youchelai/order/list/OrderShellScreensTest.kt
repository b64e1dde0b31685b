/*
 * Opens each one-list page with an explicit intent that carries its extra, then checks the last
 * request to that page's endpoint. Only order/list has an answer put; the reserve and third-party
 * paths are checked by their requests alone. The search test taps search with an empty field, lets
 * a few attempts pass and checks that nothing was sent. It then types a keyword and fires the
 * keyboard's search action.
 */
package com.dorromex.youchelai.order.list

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.reserve.VehicleReserveListActivity
import com.dorromex.youchelai.order.search.SearchThirdPartyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The order pages that hold one list (no route names them): a vehicle's orders and appointments ask
 * for that vehicle, the third-party orders for their keyword, and the third-party search asks for
 * nothing until a keyword is typed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderShellScreensTest : ServedTest() {
    /**
     * Builds an explicit intent on the application context, so no activity is needed to make it;
     * each caller adds its page's extra.
     */
    private fun intent(type: Class<*>) = Intent(ApplicationProvider.getApplicationContext(), type)

    @Test
    fun onePageLists_askForTheirVehicleOrKeyword() {
        server.put("api/v1/order/list", """{"list":[{"order_id":"O1","plate_no":"粤B12345"},{"order_id":"O2","plate_no":"粤B12345"}],"page":1,"total_page":1}""")
        // The plate_no extra comes back as the plate_no query parameter, and the window's texts
        // must include the 订单 title.
        val orders = open(VehicleOrderListActivity::class.java, intent(VehicleOrderListActivity::class.java).putExtra("plate_no", "粤B12345"))
        waitFor { server.requests("api/v1/order/list").isNotEmpty() }
        assertEquals("粤B12345", server.requests("api/v1/order/list").last().param("plate_no"))
        assertTrue(texts(orders.window.decorView).contains("订单"))

        open(VehicleReserveListActivity::class.java, intent(VehicleReserveListActivity::class.java).putExtra("plate_no", "粤B12345"))
        waitFor { server.requests("api/v1/reserve/list").isNotEmpty() }
        assertEquals("粤B12345", server.requests("api/v1/reserve/list").last().param("plate_no"))

        // Here the extra is named search, but the request carries its value as keyword.
        open(ThirdPartyOrderListActivity::class.java, intent(ThirdPartyOrderListActivity::class.java).putExtra("search", "美团"))
        waitFor { server.requests("api/v1/thirdOrder/list").isNotEmpty() }
        assertEquals("美团", server.requests("api/v1/thirdOrder/list").last().param("keyword"))
    }

    @Test
    fun thirdPartySearch_asksOnlyForATypedKeyword() {
        val screen = open(SearchThirdPartyActivity::class.java)
        screen.findViewById<TextView>(R.id.tvSearch).performClick()
        // The condition never holds, so this only lets the waiting run through its attempts,
        // giving an unwanted request time to appear.
        waitFor(attempts = 5) { false }
        assertTrue(server.requests("api/v1/thirdOrder/list").isEmpty())

        screen.findViewById<EditText>(R.id.etSearch).setText("抖音")
        // The search fires from the IME_ACTION_SEARCH editor action, the one the keyboard's search
        // key sends, not from the tvSearch tap used above.
        screen.findViewById<EditText>(R.id.etSearch).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        waitFor { server.requests("api/v1/thirdOrder/list").isNotEmpty() }
        assertEquals("抖音", server.requests("api/v1/thirdOrder/list").last().param("keyword"))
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
