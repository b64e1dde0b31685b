/*
 * Runs the shop QR code page under Robolectric against the served qrCodes response. It checks that
 * the pager holds one page per non-empty code, that the tabs show and switch pages only when both
 * codes are served, and that saving with no codes shows no toast. Each test serves the codes
 * first, opens the page, and waits for the pager adapter before it reads binding views.
 */
package com.dorromex.youchelai.shop

import android.view.View
import android.view.ViewGroup
import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * 门店二维码 (opened by class: no route or row names it): one page per code the server gives, the
 * tabs shown (and switching pages) only when both codes are there.
 */
@RunWith(RobolectricTestRunner::class)
class ShopQRCodeActivityTest : ServedTest() {
    /**
     * An image data URI served as each code's value, so every served code has an image to show.
     */
    private val png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="

    @Test
    fun qrCodes_onePagePerCode_tabsOnlyForTwo() {
        server.put("api/v1/shop/qrCodes", """{"applet_code":"$png","shop_code":"$png"}""")
        val screen = open(ShopQRCodeActivity::class.java)
        // The adapter is set after the codes are fetched, so itemCount is read as 0 until then.
        waitFor { (screen.binding.viewPager.adapter?.itemCount ?: 0) == 2 }
        assertEquals(2, screen.binding.viewPager.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.binding.tabLayout.visibility)
        (screen.binding.tabLayout as ViewGroup).getChildAt(1).performClick()
        // Runs the main-looper tasks the tab click posted, so the pager has moved before
        // currentItem is read.
        ShadowLooper.idleMainLooper()
        assertEquals(1, screen.binding.viewPager.currentItem)

        // With shop_code served empty, a second page opened afterwards gets one pager page and its
        // tabs become INVISIBLE, not GONE.
        server.put("api/v1/shop/qrCodes", """{"applet_code":"$png","shop_code":""}""")
        val single = open(ShopQRCodeActivity::class.java)
        waitFor { single.binding.viewPager.adapter?.itemCount == 1 }
        assertEquals(1, single.binding.viewPager.adapter!!.itemCount)
        assertEquals(View.INVISIBLE, single.binding.tabLayout.visibility)
    }

    @Test
    fun save_withNoCodes_savesNothing() {
        server.put("api/v1/shop/qrCodes", """{"applet_code":"","shop_code":""}""")
        val screen = open(ShopQRCodeActivity::class.java)
        // Waits for the adapter to exist, since 0 items is also what the test expects to find.
        waitFor { screen.binding.viewPager.adapter != null }
        assertEquals(0, screen.binding.viewPager.adapter!!.itemCount)
        screen.binding.btnSave.performClick()
        ShadowLooper.idleMainLooper()
        // no save was started: no toast of one
        assertEquals(null, ShadowToast.getLatestToast())
    }
}
