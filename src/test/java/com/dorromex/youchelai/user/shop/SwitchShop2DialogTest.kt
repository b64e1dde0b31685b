/*
 * Shows the second shop dialog in a host with two shops handed over in its arguments, the first
 * marked selected. It lays out the dialog's list so rows exist, then taps each row in turn.
 * Tapping the other shop must send a switch request with that shop's sid; tapping the selected one
 * must close the dialog.
 */
package com.dorromex.youchelai.user.shop

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The second shop switcher (no screen of the tree opens it yet): the shops it is handed, the
 * current one only closing it, another one asked of the server.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchShop2DialogTest : ServedTest() {

    @Test
    fun anotherShopIsAskedFor_theCurrentOneOnlyCloses() {
        val host = open(TestHostActivity::class.java)
        val shops = arrayListOf(
            ShopInfoEntity(sid = 1, shopName = "总店", isSelected = true),
            ShopInfoEntity(sid = 2, shopName = "城南店")
        )
        SwitchShop2Dialog().apply { arguments = bundleOf("shops" to shops) }.showDialog(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val dialog = host.shown<SwitchShop2Dialog>()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvList)
        // Measures and lays the list out at 1080 by 1920 so RecyclerView binds its rows; without a
        // layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)

        assertTrue(texts(list).containsAll(listOf("总店", "城南店")))

        // Position 1 is the unselected shop with sid 2, so "2" must be sent.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { server.requests("api/v1/authUser/switchShop").isNotEmpty() }
        assertEquals("2", server.requests("api/v1/authUser/switchShop").single().param("sid"))

        // The dialog is still showing after the first tap, so position 0, the selected shop, can
        // be tapped; that tap only closes it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(host.supportFragmentManager.fragments.none { it is SwitchShop2Dialog })
    }
}
