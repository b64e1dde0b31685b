package com.dorromex.youchelai.billing.service

import android.view.View
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.list.SpecialTimePriceActivity
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The service-items settings: 节假日特殊价格 opens the special-time prices of the signed-in
 * user's shop, 统一节假日特殊价格 those set for every shop (shop 0).
 */
@RunWith(RobolectricTestRunner::class)
class ServiceItemsSettingFragmentTest : ServedTest() {
    @After
    fun signOut() = UserManager.saveUser(null)

    @Test
    fun specialPriceRows_openTheShopsOrTheUnifiedPrices() {
        UserManager.saveUser(UserEntity(uid = 3, shopInfo = ShopInfoEntity(sid = 12)))
        val host = open(TestHostActivity::class.java)
        val fragment = BillingPriceCalculator.createSettingFragment(false)
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()

        fragment.requireView().findViewById<View>(R.id.flSpecialPrice).performClick()
        ShadowLooper.idleMainLooper()
        val shop = shadowOf(host).nextStartedActivity
        assertEquals(SpecialTimePriceActivity::class.java.name, shop.component!!.className)
        assertEquals(12, shop.getIntExtra("shop", -1))

        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        fragment.requireView().findViewById<View>(R.id.flUnifySpecialPrice).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, shadowOf(host).nextStartedActivity.getIntExtra("shop", -1))
    }
}
