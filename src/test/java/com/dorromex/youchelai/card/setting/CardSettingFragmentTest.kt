/*
 * Checks the card setting fragment from load to the shop entry. A signed-in admin is saved, the
 * unbound-config answer is served, and the fragment is added to a host screen with card_type 2.
 * The test waits until the view model holds the config, then checks the request. It then taps the
 * shop row and reads the intent that tap started. The shop page must open with is_merchant false,
 * with shop values filled from the merchant's wherever the served shop value is -1.
 */
package com.dorromex.youchelai.card.setting

import android.view.View
import androidx.core.os.bundleOf
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardUnboundConfigEntity
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * 会员卡设置 (/card/cardSetting): the card type's unbound-use setting asked of the server; the
 * shop's entry opens its page with the merchant's values where the shop has none of its own (-1).
 */
@RunWith(RobolectricTestRunner::class)
class CardSettingFragmentTest : ServedTest() {
    /**
     * Clears the saved user after each test so the admin saved below does not carry into later
     * tests.
     */
    @After
    fun signOut() = UserManager.saveUser(null)

    @Test
    fun loadsTheSetting_andTheShopEntryOpensItWithTheMerchantsValuesForTheShops() {
        UserManager.saveUser(UserEntity(uid = 1, isAdmin = 1))
        server.put("api/v1/card/unboundConfig", """{"allow_use":1,"verify_code":1,"shop_allow_use":-1,"shop_verify_code":0}""")
        val host = open(TestHostActivity::class.java)
        val fragment = CardSettingFragment().apply { arguments = bundleOf("card_type" to 2) }
        // commitNow adds the fragment at once, so its view exists for the lookups below.
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        // The config arrives asynchronously. Waiting on the view model's value means the request
        // has been made before its parameter is read.
        waitFor { fragment.viewModel.unboundConfig.value != null }
        // The card_type argument 2 travels as the query parameter "2".
        assertEquals("2", server.requests("api/v1/card/unboundConfig").first().param("card_type"))

        fragment.requireView().findViewById<View>(R.id.llShopUnboundVehicleUse).performClick()
        // Lets any work the click posts to the main looper run before the started intent is read.
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(UnboundVehicleUseCardSettingActivity::class.java.name, opened.component?.className)
        // The default is true, so a missing extra fails the check rather than passing it.
        assertFalse(opened.getBooleanExtra("is_merchant", true))
        @Suppress("DEPRECATION")
        val config = opened.getParcelableExtra<CardUnboundConfigEntity>("unbound_config")!!
        // Worked example: type comes from card_type 2. shop_allow_use -1 takes the merchant's
        // allow_use 1. shop_verify_code 0 is not -1 and stays 0 rather than taking verify_code 1.
        assertEquals(listOf(2, 1, 0), listOf(config.type, config.shopAllowUse, config.shopVerifyCode))
    }
}
