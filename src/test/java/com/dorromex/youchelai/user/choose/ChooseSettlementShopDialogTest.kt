/*
 * Shows the settlement shop chooser directly in a bare host, with its arguments built by hand: the
 * select_all flag and the shops chosen before, as ShopBasicEntity. Each test serves the merchants,
 * waits until the view model's settlementShops matches the served merchant count, then records
 * what the select listener gets on confirm: the select-all flag and the shops.
 */
package com.dorromex.youchelai.user.choose

import android.view.View
import androidx.core.os.bundleOf
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * 选择结算门店 (no screen of the tree opens it yet): the served merchants with the shops chosen
 * before checked; confirm hands back the chosen shops, or select-all and none.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseSettlementShopDialogTest : ServedTest() {

    @Test
    fun theChosenShopsComeBackChecked_andConfirmHandsThemBack() {
        server.put(
            "api/v1/merchant/shopList",
            """[{"id":1,"merchant_name":"一号商户","member_card":1,"shop_list":[{"id":11,"name":"总店"},{"id":12,"name":"城南店"}]},
                {"id":2,"merchant_name":"二号商户","shop_list":[{"id":21,"name":"城北店"}]}]"""
        )
        val host = open(TestHostActivity::class.java)
        var result: Pair<Boolean, List<Int>>? = null
        ChooseSettlementShopDialog().apply {
            // Shop 12 is passed with merchant 1, which makes merchant 1 the one that comes up
            // open; only id and merchantId are set.
            arguments = bundleOf("select_all" to false, "selected_shops" to arrayListOf(ShopBasicEntity(id = 12, merchantId = 1)))
            setOnSelectListener { all, shops -> result = all to shops.map { it.id } }
        }.showDialog(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val dialog = host.shown<ChooseSettlementShopDialog>()
        // 2 counts the served merchants, not their three shops.
        waitFor { dialog.viewModel.settlementShops.size == 2 }
        val root = dialog.requireView()
        // The whole root is laid out at a fixed 1080 by 1920 so the open merchant's shop rows are
        // bound before texts reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)

        val shown = texts(root)
        assertTrue(shown.toString(), shown.containsAll(listOf("一号商户", "城南店", "二号商户")))
        // Only the merchant holding the chosen shop is opened.
        assertTrue(shown.toString(), "城北店" !in shown)

        root.findViewById<View>(R.id.btnConfirm).performClick()
        // Confirming without any tap hands back exactly what was passed in: select-all false and
        // shop 12.
        assertEquals(false to listOf(12), result)
    }

    @Test
    fun selectAll_handsBackNoSingleShops() {
        server.put("api/v1/merchant/shopList", """[{"id":1,"merchant_name":"一号商户","shop_list":[{"id":11,"name":"总店"}]}]""")
        val host = open(TestHostActivity::class.java)
        var result: Pair<Boolean, Int>? = null
        ChooseSettlementShopDialog().apply {
            // The chosen list starts empty, so any shops handed back could only come from
            // select-all.
            arguments = bundleOf("select_all" to false, "selected_shops" to arrayListOf<ShopBasicEntity>())
            setOnSelectListener { all, shops -> result = all to shops.size }
        }.showDialog(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val dialog = host.shown<ChooseSettlementShopDialog>()
        waitFor { dialog.viewModel.settlementShops.size == 1 }

        dialog.requireView().findViewById<View>(R.id.llSelectAll).performClick()
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()

        // true to 0: the choice goes back as the flag alone, with no single shops.
        assertEquals(true to 0, result)
    }
}
