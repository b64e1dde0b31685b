/*
 * Shows ChooseOrderDiscountsDialog for two services priced 5000 and 8000 fen, that is 50 and 80
 * yuan. show returns the dialog's decor view and a getter for the listener's last value, which
 * stays null while a confirm is refused. One test uses the whole-order mode and the other the
 * per-service mode. Both confirm once without a valid input, expect nothing back, then fix the
 * input and confirm again.
 */
package com.dorromex.youchelai.billing.choose

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.AdjustDiscountEntity
import com.dorromex.youchelai.billing.entity.AdjustDiscountServiceEntity
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The order discount: one amount for the whole order (typed in yuan, handed back in fen) or an
 * amount per service; a reason is required.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseOrderDiscountsDialogTest : ServedTest() {
    private fun show(): Pair<View, () -> AdjustDiscountEntity?> {
        val host = open(TestHostActivity::class.java)
        var chosen: AdjustDiscountEntity? = null
        ChooseOrderDiscountsDialog().apply {
            arguments = Bundle().apply {
                // beforeAdjustPrice is in fen: 洗车 5000 is 50.00 yuan and 打蜡 8000 is 80.00 yuan.
                // These are the caps for the per-service amounts.
                putParcelable("adjust_discount", AdjustDiscountEntity(adjustDiscountService = arrayListOf(
                    AdjustDiscountServiceEntity(c3Id = 1, serviceName = "洗车", beforeAdjustPrice = 5000),
                    AdjustDiscountServiceEntity(c3Id = 2, serviceName = "打蜡", beforeAdjustPrice = 8000)
                )))
            }
            setListener { chosen = it }
        }.showDialog(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val view = host.shown<ChooseOrderDiscountsDialog>().requireDialog().window!!.decorView
        // The lambda reads chosen when it is called, so values set after show returns are seen.
        return view to { chosen }
    }

    @Test
    fun aWholeOrderAmountIsHandedBackInFen_onlyWithAReason() {
        val (view, chosen) = show()
        view.findViewById<View>(R.id.ivUnifiedDiscount).performClick()
        view.findViewById<EditText>(R.id.etAmount).setText("12.5")

        view.findViewById<View>(R.id.btnConfirm).performClick()
        // There is no reason yet, so the listener is not called.
        assertNull(chosen())

        view.findViewById<EditText>(R.id.etReason).setText("老客户")
        // Advances one second of fake time so queued main-looper work runs before the second
        // confirm.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(1, chosen()!!.adjustDiscountType)
        // Type 1 is the whole-order mode, and 12.5 yuan comes back as 1250 fen.
        assertEquals(1250, chosen()!!.adjustDiscountAmount)
        assertEquals("老客户", chosen()!!.adjustDiscountReason)
    }

    @Test
    fun perServiceAmounts_areRefusedAboveTheServicesPrice() {
        val (view, chosen) = show()
        view.findViewById<View>(R.id.ivIndividualDiscount).performClick()
        view.findViewById<EditText>(R.id.etReason).setText("活动")
        val list = view.findViewById<RecyclerView>(R.id.rvServiceDiscount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        val amounts = (0 until list.childCount).map { list.getChildAt(it).findViewById<EditText>(R.id.etDiscountAmount) }

        amounts[0].setText("60")
        // 60 yuan is 6000 fen, which exceeds 洗车's 5000, so nothing is handed back.
        view.findViewById<View>(R.id.btnConfirm).performClick()
        assertNull(chosen())

        amounts[0].setText("10")
        amounts[1].setText("5.5")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(2, chosen()!!.adjustDiscountType)
        // 10 yuan and 5.5 yuan come back as 1000 and 550 fen, each under its service's price, with
        // type 2 for the per-service mode.
        assertEquals(listOf(1000, 550), chosen()!!.adjustDiscountService.map { it.amount })
    }
}
