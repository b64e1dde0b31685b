/*
 * Shows the billing dialogs through BillingTool on a plain test activity and drives them by
 * tapping their views. In the spec dialog, choosing a spec and a recommendation and then adding to
 * the cart must return one list: the service carrying its chosen spec, followed by the ticked
 * recommendations. In the improve-commodity dialog, confirming with no name must show a toast and
 * skip the callback, while a name and price must come back as one product.
 */
package com.dorromex.youchelai.billing.tool

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.choose.SpecificationDialog
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ImproveCommodityParam
import com.dorromex.youchelai.billing.entity.SpecificationsEntity
import com.dorromex.youchelai.billing.improve.ImproveCommodityDialog
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The billing provider's dialogs as BillingTool shows them on a caller's screen: the spec and
 * recommended-services dialog hands back the service (with the chosen spec) before the picked
 * recommendations; the improve-commodity dialog refuses an empty name and hands back the
 * commodity entered.
 */
@RunWith(RobolectricTestRunner::class)
class BillingToolDialogsTest : ServedTest() {
    /**
     * The generic helper measures and lays out any view, first the dialog's decor view and then
     * the lists inside it, so their rows exist as children.
     */
    private fun <T : View> T.measured(): T = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun specDialog_handsBackTheServiceWithItsSpec_thenThePickedRecommendations() {
        val host = open(TestHostActivity::class.java)
        val oil = BillingItemProductEntity(name = "机油", itemId = 3).apply {
            // The oil product offers two specs, and the test picks the second.
            spec = arrayListOf(SpecificationsEntity(name = "4L", timestamp = 1), SpecificationsEntity(name = "5L", timestamp = 2))
        }
        val filter = BillingServiceEntity(c3Name = "空滤").apply { list = arrayListOf(BillingItemProductEntity(name = "空气滤芯")) }
        val service = BillingServiceEntity(c3Name = "保养").apply {
            selectedList = arrayListOf(oil)
            // There are two recommended services, each with one product, so the recommend list
            // shows two rows.
            recommend = arrayListOf(filter, BillingServiceEntity(c3Name = "雨刮").apply { list = arrayListOf(BillingItemProductEntity(name = "雨刮片")) })
        }
        // result stays null until the callback runs, so the !! checks below also prove that the
        // callback fired.
        var result: ArrayList<BillingServiceEntity>? = null
        BillingTool.showMultiServiceDialog(host, TopVehicleInfoEntity(), service) { result = it }
        ShadowLooper.idleMainLooper()

        // The dialog draws in its own window, so its views are found under the window's decor view
        // and not under the host's content.
        val root = host.shown<SpecificationDialog>().requireDialog().window!!.decorView.measured()
        assertEquals("机油", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        val specs = root.findViewById<RecyclerView>(R.id.rvSpecifications).measured()
        assertEquals(listOf("4L", "5L"), (0 until specs.childCount).map { specs.getChildAt(it).findViewById<TextView>(R.id.tvSpecName).text.toString() })
        val recommends = root.findViewById<RecyclerView>(R.id.rvRecommend).measured()
        assertEquals(2, recommends.childCount)

        // Picks 5L, ticks the first recommendation (空滤) and adds to the cart. The second
        // recommendation (雨刮) stays unticked and so is missing from the result.
        specs.getChildAt(1).performClick()
        recommends.getChildAt(0).performClick()
        root.findViewById<View>(R.id.btnAddToCart).performClick()
        ShadowLooper.idleMainLooper()

        // The service comes first and the picked recommendations follow in list order.
        assertEquals(listOf("保养", "空滤"), result!!.map { it.c3Name })
        assertEquals("5L", result!![0].selectedList[0].selectedSpec.name)
        // Adding to the cart also dismisses the dialog.
        assertTrue(host.supportFragmentManager.fragments.none { it is SpecificationDialog })
    }

    @Test
    fun improveCommodity_refusesAnEmptyName_andHandsBackTheCommodityEntered() {
        val host = open(TestHostActivity::class.java)
        var improved: BillingServiceEntity? = null
        BillingTool.showImproveCommodity(host, TopVehicleInfoEntity(), ImproveCommodityParam(), false) { improved = it }
        ShadowLooper.idleMainLooper()
        val root = host.shown<ImproveCommodityDialog>().requireDialog().window!!.decorView

        root.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        // The toast's text is read through its view, which is expected to be a TextView.
        assertEquals("请输入商品名称", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        // The refused confirm leaves the dialog open and the callback uncalled.
        assertNull(improved)

        root.findViewById<EditText>(R.id.etName).setText("雨刮片")
        root.findViewById<EditText>(R.id.etPrice).setText("35")
        root.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("雨刮片", improved!!.selectedList.single().name)
        // The price typed as 35 comes back as 35, with no scaling applied.
        assertEquals(35, improved!!.selectedList.single().retailPrice)
    }
}
