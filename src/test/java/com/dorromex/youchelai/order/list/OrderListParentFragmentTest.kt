/*
 * Builds the order list pages, through the router or through the route path, adds each to a host
 * activity and taps the filter's confirm button. It catches what the page posts on OrderEvent with
 * a forever observer, which is removed again before the assertion. The first test also waits for
 * the tabs built from the served listConfig. The second sets the quick key-cabinet page's private
 * time fields by reflection before the tap.
 */
package com.dorromex.youchelai.order.list

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.Observer
import com.angcyo.tablayout.DslTabLayout
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.event.OrderEvent
import com.dorromex.youchelai.order.event.OrderQueryEvent
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.route.RouteNavigation
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The orders in state tabs (as the order router makes the page): the tabs are the states the
 * served configuration names, after 全部; the filter's time range reaches the lists as the
 * millisecond bounds the page holds, and so does the quick key-cabinet page's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderListParentFragmentTest : ServedTest() {
    @Test
    fun tabsFollowTheServedStates_andTheFilterSendsItsBounds() {
        // The served order 60 then 10 gives the tabs 还车 then 预约 after the fixed 全部, so the tab
        // count to wait for is 3.
        server.put("api/v1/order/listConfig", """{"status":[60,10]}""")
        val host = open(TestHostActivity::class.java)
        val page = OrderRouter.orderListFragment(OrderTypeEnum.ALL) as OrderListParentFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val tabs = page.requireView().findViewById<DslTabLayout>(R.id.tabLayout)
        waitFor { tabs.childCount == 3 }
        assertEquals(listOf("全部", "还车", "预约"), tabs.children.map { (it as TextView).text.toString() }.toList())

        val posted = arrayListOf<OrderQueryEvent>()
        val observer = Observer<OrderQueryEvent> { posted += it }
        // observeForever needs no lifecycle owner, and the event lives on a shared object. For
        // that reason the observer is removed right after the click, so it does not go on
        // collecting events.
        OrderEvent.changeOrderFilterEvent.observeForever(observer)
        // The two bounds differ by 86_399_000 ms, which is one day less one second, and the posted
        // event must carry them unchanged.
        page.viewModel.startTime = 1_700_000_000_000L
        page.viewModel.endTime = 1_700_086_399_000L
        page.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        OrderEvent.changeOrderFilterEvent.removeObserver(observer)
        assertEquals(1_700_000_000_000L to 1_700_086_399_000L, posted.single().startTime to posted.single().endTime)
    }

    @Test
    fun quickCabinetFilter_sendsItsBoundsAsMillis() {
        val host = open(TestHostActivity::class.java)
        val page = RouteNavigation("/order/quickCabinetOrderParentList").getFragment<QuickCabinetOrderParentListFragment>()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // getDeclaredField finds only fields declared on this class itself, and setLong needs a
        // primitive long field. The bounds are the same as in the first test, so the posted pair
        // can be compared directly.
        QuickCabinetOrderParentListFragment::class.java.getDeclaredField("startTime").apply { isAccessible = true }.setLong(page, 1_700_000_000_000L)
        QuickCabinetOrderParentListFragment::class.java.getDeclaredField("endTime").apply { isAccessible = true }.setLong(page, 1_700_086_399_000L)

        val posted = arrayListOf<Pair<Long, Long>>()
        val observer = Observer<Pair<Long, Long>> { posted += it }
        OrderEvent.changeQuickCabinetOrderFilterEvent.observeForever(observer)
        page.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        OrderEvent.changeQuickCabinetOrderFilterEvent.removeObserver(observer)
        // Exactly one pair is expected, so a second post from the one tap would fail the list
        // comparison.
        assertEquals(listOf(1_700_000_000_000L to 1_700_086_399_000L), posted)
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
