/*
 * Adds the service-items settings fragment, built by BillingPriceCalculator, to a test host.
 * Tapping its two special-price rows must each start SpecialTimePriceActivity. Only the unified
 * row's intent is checked for the shop extra, which must be 0.
 */
package com.dorromex.youchelai.billing.service

import android.view.View
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.list.SpecialTimePriceActivity
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The service-items settings: 节假日特殊价格 and 统一节假日特殊价格 open the special-time prices,
 * the unified ones for every shop (shop 0).
 */
@RunWith(RobolectricTestRunner::class)
class ServiceItemsSettingFragmentTest : ServedTest() {
    @Test
    fun specialPriceRows_openTheSpecialTimePrices_theUnifiedOnesForShop0() {
        val host = open(TestHostActivity::class.java)
        // The fragment comes from the same factory BillingPriceCalculator offers its callers, so
        // the test covers that path.
        val fragment = BillingPriceCalculator.createSettingFragment(false)
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()

        fragment.requireView().findViewById<View>(R.id.flSpecialPrice).performClick()
        // Idling the main looper runs anything the click posted, so the activity start is recorded
        // before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals(SpecialTimePriceActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        fragment.requireView().findViewById<View>(R.id.flUnifySpecialPrice).performClick()
        ShadowLooper.idleMainLooper()
        val unified = shadowOf(host).nextStartedActivity
        assertEquals(SpecialTimePriceActivity::class.java.name, unified.component!!.className)
        // -1 is the default when the extra is missing, so a missing shop extra fails here rather
        // than passing as 0.
        assertEquals(0, unified.getIntExtra("shop", -1))
    }
}
