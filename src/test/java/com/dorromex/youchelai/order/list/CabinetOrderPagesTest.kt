package com.dorromex.youchelai.order.list

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.OrderActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.search.SearchQuickCabinetOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stub.server.ServerStandIn

/**
 * The key-cabinet pages no route names: the key cabinet's orders (its orders tab asks for the
 * cabinet orders; its search opens the cabinet order list on that tab and the quick key-cabinet
 * search on the history tab), the cabinet monitor (live, then playback) and the applet orders (the
 * title opens the orders app).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CabinetOrderPagesTest : ServedTest() {
    private fun TestHostActivity.show(page: Fragment) =
        supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

    private fun cabinetListed() =
        server.requests("api/v1/order/list").count { it.param("order_type") == "1" }

    @Test
    fun keyCabinetOrders_listTheCabinetOrders_andSearchByTab() {
        server.put("api/v1/order/list", """{"list":[{"order_id":"O1","plate_no":"粤B12345"},{"order_id":"O2","plate_no":"粤B54321"}],"page":1,"total_page":1}""")
        val host = open(TestHostActivity::class.java)
        val page = KeyCabinetOrderFragment()
        host.show(page)
        waitFor { cabinetListed() > 0 }

        val root = page.requireView()
        root.findViewById<View>(R.id.ivSearch).performClick()
        val list = shadowOf(host).nextStartedActivity
        assertEquals(CabinetOrderListActivity::class.java.name, list.component?.className)
        val before = cabinetListed()
        open(CabinetOrderListActivity::class.java, list)
        waitFor { cabinetListed() > before }

        root.findViewById<View>(R.id.tvTabHistory).performClick()
        // The search passes one tap per half second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, root.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        root.findViewById<View>(R.id.ivSearch).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(SearchQuickCabinetOrderActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }

    @Test
    fun cabinetMonitor_showsLive_thenPlayback() {
        val host = open(TestHostActivity::class.java)
        val page = CabinetMonitorFragment()
        host.show(page)
        ShadowLooper.idleMainLooper()
        assertTrue(page.childFragmentManager.fragments.single() is CabinetLiveFragment)

        page.requireView().findViewById<View>(R.id.rbPlayback).performClick()
        ShadowLooper.idleMainLooper()
        val shown = page.childFragmentManager.fragments.filter { !it.isHidden }
        assertTrue(shown.single() is CabinetPlayBackFragment)
    }

    @Test
    fun appletOrders_holdTheOrderPage_andTheTitleOpensTheOrdersApp() {
        val host = open(TestHostActivity::class.java)
        val page = AppletOrderListFragment()
        host.show(page)
        ShadowLooper.idleMainLooper()
        assertTrue(page.childFragmentManager.fragments.single() is OrderListParentFragment)

        page.requireView().findViewById<View>(R.id.ibBack).performClick()
        assertEquals(OrderActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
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
