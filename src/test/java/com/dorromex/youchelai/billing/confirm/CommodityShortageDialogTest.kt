/*
 * Shows CommodityShortageDialog with a product, a title and is_show_num set, and checks the three
 * texts. Tapping the modify button must run the confirm callback and dismiss the dialog.
 */
package com.dorromex.youchelai.billing.confirm

import android.os.Bundle
import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The short-stock warning: the product, its quantity and the title; "modify" closes it and goes on. */
@RunWith(RobolectricTestRunner::class)
class CommodityShortageDialogTest : ServedTest() {
    @Test
    fun showsTheShortProduct_andModifyClosesAndRunsTheCallback() {
        val host = open(TestHostActivity::class.java)
        var modified = false
        CommodityShortageDialog().apply {
            arguments = Bundle().apply {
                // With is_show_num true, the quantity 3 is expected to appear as "x3".
                putParcelable("commodity_info", BillingItemProductEntity(name = "机油 5W-30", num = 3))
                putString("title", "以下商品库存不足")
                putBoolean("is_show_num", true)
            }
            setOnConfirm { modified = true }
        }.showDialog(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()

        val dialog = host.shown<CommodityShortageDialog>()
        val view = dialog.requireDialog().window!!.decorView
        assertEquals("以下商品库存不足", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("机油 5W-30", view.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("x3", view.findViewById<TextView>(R.id.tvNum).text.toString())

        view.findViewById<TextView>(R.id.btnToModify).performClick()
        ShadowLooper.idleMainLooper()
        // Modifying runs the callback registered with setOnConfirm.
        assertTrue(modified)
        // Modifying also dismisses the dialog.
        assertTrue(host.supportFragmentManager.fragments.none { it is CommodityShortageDialog })
    }
}
