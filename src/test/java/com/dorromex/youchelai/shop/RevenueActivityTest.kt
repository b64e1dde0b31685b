/*
 * Opens RevenueActivity by class and lets the main looper run. It then checks which URL each
 * H5Fragment's WebView last loaded: the statistics page first. After the second tab's radio button
 * is checked, a second H5Fragment holds the records page, while the first is hidden rather than
 * removed.
 */
package com.dorromex.youchelai.shop

import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.h5.view.H5Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/** 营收 (opened by class: no route or row names it): the statistics tab first, the records on the second tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RevenueActivityTest : ServedTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() {
            ServerStandIn.shared()
        }
    }

    /**
     * Reads the URL from Robolectric's shadow of the fragment's WebView. webView must already be
     * set, which is why it is read only after the looper has been idled.
     */
    private fun H5Fragment.loaded() = shadowOf(webView!!.view as android.webkit.WebView).lastLoadedUrl

    @Test
    fun revenue_showsTheStatisticsPage_andTheRecordsOnTheSecondTab() {
        val screen = open(RevenueActivity::class.java)
        ShadowLooper.idleMainLooper()
        val first = screen.supportFragmentManager.fragments.filterIsInstance<H5Fragment>().single()
        // The loaded URL doubles as the assertion message, so a failure shows what was actually
        // loaded.
        assertTrue(first.loaded(), first.loaded().endsWith("revenue/#/statistic"))

        screen.binding.rgTab.check(R.id.rbRevenueList)
        ShadowLooper.idleMainLooper()
        val pages = screen.supportFragmentManager.fragments.filterIsInstance<H5Fragment>()
        // Two H5Fragments after switching means the tab added a new page and kept the first;
        // isHidden then confirms the first is only hidden.
        assertEquals(2, pages.size)
        assertTrue(first.isHidden)
        val second = pages.single { it !== first }
        assertTrue(second.loaded(), second.loaded().endsWith("revenue/#/list"))
    }
}
