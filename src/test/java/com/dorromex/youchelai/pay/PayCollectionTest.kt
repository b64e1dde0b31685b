package com.dorromex.youchelai.pay

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.renewal.CardRenewalActivity
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.pay.choose.ChoosePaymentMethodDialog
import com.dorromex.youchelai.pay.collection.CollectionCodeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * 去收款 of a card renewal, as the app opens it: the pay provider (found as CollectionService) lets
 * the user pick a payment method of those the shop has, then shows the collection code of the
 * renewal order, whose request names the order, the amount and the method picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayCollectionTest : ServedTest() {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun cardRenewal_picksAPaymentMethod_andAsksTheServerForTheRenewalsCollectionCode() {
        server.put("api/v1/pay/offlineConfig", """{"open":[{"conf_id":5,"name":"现金"},{"conf_id":8,"name":"POS机"}],"unopen":[]}""")
        server.put("api/v1/card/renewal", """{"trade_no":"RN001"}""")
        server.put("api/v1/pay/collect", """{"is_pay":false,"qr_code":"","trade_no":"TR1"}""")
        server.put("api/v1/pay/status", """{"payed":false}""")
        CardRouter.renewCard(CardEntity(no = "D004", type = 2, renewalList = arrayListOf(50000, -1)), arrayListOf(), "").navigate(app)
        val screen = open(CardRenewalActivity::class.java, shadowOf(app).nextStartedActivity)

        screen.findViewById<EditText>(com.dorromex.youchelai.card.R.id.etAmount).setText("300")
        screen.findViewById<TextView>(com.dorromex.youchelai.card.R.id.btnPay).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ChoosePaymentMethodDialog>().single()
        val methods = dialog.requireView().findViewById<RecyclerView>(R.id.rvPaymentConfig)
        waitFor {
            layOut(methods, 1920)
            (methods.adapter?.itemCount ?: 0) == 2
        }
        layOut(methods, 1920)
        assertEquals(listOf("现金", "POS机"), (0 until methods.childCount).map { methods.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() })
        // No merchant account (no settlement type): no WeChat or Alipay, and the notice says so.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.tvNoMerchantNo).visibility)

        // Confirming with no method picked is refused.
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals("请选择一种收款方式", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertTrue(server.requests("api/v1/card/renewal").isEmpty())
        // The confirm button takes one click a moment: let the moment pass.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        methods.getChildAt(1).findViewById<View>(R.id.ivChecked).performClick()
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()

        waitFor { server.requests("api/v1/pay/collect").isNotEmpty() }
        val renewal = JSONObject(server.requests("api/v1/card/renewal").single().body)
        assertEquals(listOf("D004", "30000", "3", "8"), listOf("card_no", "amount", "pay_type", "payment_offline_id").map { renewal.getString(it) })
        val collect = JSONObject(server.requests("api/v1/pay/collect").single().body)
        assertEquals("RN001", collect.getString("order_sn"))
        assertEquals(30000, collect.getInt("total_amount"))
        assertEquals(6, collect.getInt("type"))
        val payment = collect.getJSONArray("payment").getJSONObject(0)
        assertEquals(listOf(30000, 3, 8, 1), listOf("amount", "pay_type", "payment_offline_id", "selected").map { payment.getInt(it) })
        ShadowLooper.idleMainLooper()
        val code = screen.supportFragmentManager.fragments.filterIsInstance<CollectionCodeDialog>().single()
        // The amount of the payment chosen shows above the code.
        assertEquals("300", code.requireView().findViewById<TextView>(R.id.tvAmount).text.toString())
        // Unpaid: the renewal page stays open.
        assertTrue(!screen.isFinishing)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
