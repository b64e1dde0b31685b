/*
 * Drives the payment screens end to end under Robolectric against a local test server. Each test
 * registers canned JSON per API path with server.put, opens a screen through the pay module's
 * routes or IPayService, and waits for the served data to appear. It then acts on the views and
 * checks both the requests the server recorded and the intents the screen started. Started intents
 * are read from the application's shadow queue: peekNextStartedActivity looks without taking, and
 * started() takes the next one, so each test consumes them in the order they were started. Amounts
 * travel in cents and are shown in yuan.
 */
package com.dorromex.youchelai.pay

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.pay.collection.CashCollectionTipDialog
import com.dorromex.youchelai.pay.collection.CollectionActivity
import com.dorromex.youchelai.pay.collection.CollectionCodeDialog
import com.dorromex.youchelai.pay.collection.CollectionTipDialog
import com.dorromex.youchelai.pay.collection.MultiPaymentCollection
import com.dorromex.youchelai.pay.provider.IPayService
import com.dorromex.youchelai.pay.quick.QuickPayActivity
import com.dorromex.youchelai.pay.record.QuickPayRecordActivity
import com.dorromex.youchelai.pay.result.CollectionResultActivity
import com.dorromex.youchelai.pay.route.PayRouter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The 收款 pages: the collection page of an open-card order (its code asked of the server, the
 * shop's offline methods, an offline payment confirmed, the result page), the result page, the
 * 收款 app's 快捷收款 and 收款设置 tabs, the quick-pay records, a part-paid order's payments, and
 * the cash tip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayPagesTest : ServedTest() {
    /**
     * Read on each use rather than stored, so every use gets the application context of the
     * running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The !! makes a missing pay service registration fail the test at its first use.
     */
    private val service get() = ServiceLocator.getService(IPayService::class.java)!!

    /**
     * Removes and returns the next intent the app started, or null if none; a second call yields
     * the one after it.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    /**
     * Returns the list once its adapter holds at least count items. A RecyclerView creates child
     * rows only when laid out, so each polling round lays it out at height 1920, and the final
     * layout binds rows that arrived in the last round. Afterwards getChildAt(i) reaches only rows
     * that fit that height.
     */
    private fun rows(list: RecyclerView, count: Int): RecyclerView {
        waitFor {
            layOut(list, 1920)
            (list.adapter?.itemCount ?: 0) >= count
        }
        layOut(list, 1920)
        return list
    }

    @Test
    fun collectionPage_asksForTheOrdersCode_andAConfirmedOfflinePaymentEndsOnTheResultPage() {
        server.put("api/v1/pay/qrCode", """{"wx_qr_code":"","ali_qr_code":"","trade_no":"T1"}""")
        server.put("api/v1/pay/offlineConfig", """{"open":[{"conf_id":5,"name":"现金"}],"unopen":[]}""")
        server.put("api/v1/pay/payStatus", """{"payed":false}""")
        server.put("api/v1/pay/offlinePay", "\"ok\"")
        // Opens the collection flow for order KC1 at 30000 cents with card D004; the same three
        // values reappear in the code request and in the result intent's extras.
        service.navigateToCardPay("KC1", 30000, "D004").navigateContext(app)
        val screen = open(CollectionActivity::class.java, started())

        // The one open offline method, conf_id 5 named 现金, becomes the first row.
        val methods = rows(screen.findViewById(R.id.recyclerView), 1)
        assertEquals("现金", methods.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
        // The code request may lag behind the methods list, so it is polled for before its body is
        // read.
        waitFor { server.requests("api/v1/pay/qrCode").isNotEmpty() }
        val code = JSONObject(server.requests("api/v1/pay/qrCode").first().body)
        // Read with JSONObject.getString, which turns numbers into text, so the check passes
        // whether the body holds these three values as strings or numbers.
        assertEquals(listOf("1", "KC1", "30000"), listOf("collection_type", "order_sn", "amount").map { code.getString(it) })

        // Laid out again: the methods can be served anew while the code request is awaited.
        rows(screen.findViewById(R.id.recyclerView), 1).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // single() fails the test if the tap opened no tip dialog or more than one.
        val tip = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CollectionTipDialog>().single()
        assertTrue(tip.requireView().findViewById<TextView>(R.id.tvMessage).text.contains("现金"))
        tip.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // Peeks rather than takes, so started() below still finds the result intent.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        val paid = JSONObject(server.requests("api/v1/pay/offlinePay").single().body)
        // The confirmed payment is posted with the chosen method's conf_id 5 as payment_offline_id
        // and the full 30000 cents.
        assertEquals(listOf(5, 30000), listOf("payment_offline_id", "amount").map { paid.getInt(it) })
        val result = started()!!
        assertEquals(CollectionResultActivity::class.java.name, result.component?.className)
        // The result page is told pay mode 3; the default 0 would show that the extra is absent.
        assertEquals(3, result.getIntExtra(CollectionResultActivity.PAY_MODE, 0))
        // extras is a JSON string carrying the card number given when the flow was opened.
        assertEquals("D004", JSONObject(result.getStringExtra("extras")!!).getString("card_no"))
    }

    @Test
    fun resultPage_ofAPartPayment_getsTheAmountInWholeCents() {
        // 0.29 * 100 is 28.999… as a Double
        PayRouter.buildParams(1, "0.29").navigateContext(app)
        // The assertion expects 29, so the conversion has to round: truncating 28.999… would give
        // 28.
        assertEquals(29, started()!!.getIntExtra("money", -1))
    }

    @Test
    fun resultPage_ofAnOpenedCard_namesThePaymentAndLeadsToTheCard() {
        // The extras JSON given here is what the result page later reads to find the card it
        // opens.
        PayRouter.createPaymentFlow(1, 30000, 3, """{"card_no":"D004"}""").navigateContext(app)
        val screen = open(CollectionResultActivity::class.java, started())
        assertEquals("线下收款成功", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        // 30000 cents is shown as 300, with no decimals for a whole amount.
        assertEquals("300", screen.findViewById<TextView>(R.id.tvPrice).text.toString())

        screen.findViewById<TextView>(R.id.btnFun).performClick()
        ShadowLooper.idleMainLooper()
        val card = started()!!
        // Compared by class name, since the card detail screen is not imported here; its card_no
        // extra comes from the extras JSON.
        assertEquals("com.dorromex.youchelai.card.detail.CardDetailActivity", card.component?.className)
        assertEquals("D004", card.getStringExtra("card_no"))
    }

    /**
     * Opens the 收款 app through IPayService and switches to the tab whose radio button id is given.
     * Idling the main looper lets the tab change take effect before the caller looks up the tab's
     * views from the window's decor view.
     */
    private fun quickPayApp(tab: Int): QuickPayActivity {
        service.navigateToPayRecord().navigateContext(app)
        val screen = open(QuickPayActivity::class.java, started())
        screen.findViewById<RadioButton>(tab).isChecked = true
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun quickPayTab_createsTheQuickPayOrder_andOpensItsCollection() {
        server.put("api/v1/pay/createQuickPay", """{"order_sn":"QP1"}""")
        val root = quickPayApp(R.id.rbQuickPay).window.decorView
        root.findViewById<EditText>(R.id.etAmount).setText("88.5")
        root.findViewById<View>(R.id.btnPay).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        // The typed 88.5 yuan is sent as 8850 cents.
        assertEquals(8850, JSONObject(server.requests("api/v1/pay/createQuickPay").single().body).getInt("amount"))
        val collection = started()!!
        assertEquals(CollectionActivity::class.java.name, collection.component?.className)
        // The created order's order_sn QP1 comes back as the order_id extra, and the same 8850
        // arrives as money with collection_type 3.
        assertEquals("QP1", collection.getStringExtra("order_id"))
        assertEquals(listOf(3, 8850), listOf("collection_type", "money").map { collection.getIntExtra(it, -1) })
    }

    @Test
    fun quickPayRecords_fromTheQuickPayTab_listTheMonthsRecords() {
        server.put("api/v1/pay/quickPayRecord", """{"page":1,"total_page":1,"list":[{"order_sn":"QP1","amount":8850,"plate_no":"川A12345","remark":"洗车"}]}""")
        quickPayApp(R.id.rbQuickPay).window.decorView.findViewById<View>(R.id.btnRecord).performClick()
        ShadowLooper.idleMainLooper()
        val screen = open(QuickPayRecordActivity::class.java, started())

        val list = rows(screen.findViewById(R.id.recyclerView), 1)
        val request = server.requests("api/v1/pay/quickPayRecord").first()
        // The records request is filtered by the current year, read here from Joda time at the
        // moment of the check.
        assertEquals(org.joda.time.DateTime.now().year.toString(), request.param("year"))
        // 8850 cents is shown as 88.5; a failing check's message lists every text found in the
        // rows.
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("88.5", "川A12345", "洗车")))
    }

    @Test
    fun paymentSettingTab_leadsToTheShopsMerchantSetting() {
        quickPayApp(R.id.rbSetting).window.decorView.findViewById<View>(R.id.flPayment).performClick()
        ShadowLooper.idleMainLooper()
        // started() is read null-safely, so an absent intent fails as a mismatch rather than as a
        // crash.
        assertEquals("com.dorromex.youchelai.home.merchant.MerchantSettingActivity", started()?.component?.className)
    }

    @Test
    fun partPaidOrder_fromThePendingTab_opensItsPayments_andCollectsTheOneLeft() {
        // One pending order, O3, of 10000 cents, with 3000 already paid and 7000 left.
        server.put("api/v1/order/list", """{"page":1,"total_page":1,"list":[{"order_sn":"O3","plate_no":"川A12345","pay_amount":10000,"payed":3000,"balance_amount":7000}]}""")
        // Its two payments: 3000 in cash with pay_status 1, and 7000 of pay_type 1 with pay_status
        // 0.
        server.put("api/v1/pay/payments", """[{"amount":3000,"pay_type":3,"payment_offline_name":"现金","pay_status":1},{"amount":7000,"pay_type":1,"pay_status":0}]""")
        val pending = rows(quickPayApp(R.id.rbPending).window.decorView.findViewById(R.id.recyclerView), 1)
        pending.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // Tapping the pending row starts the part-payment screen, which is checked by intent
        // before it is opened.
        val intent = started()!!
        assertEquals(MultiPaymentCollection::class.java.name, intent.component?.className)
        val screen = open(MultiPaymentCollection::class.java, intent)

        val payments = rows(screen.findViewById(R.id.recyclerView), 2)
        // The payments are asked for by the tapped order's order_sn.
        assertEquals("O3", server.requests("api/v1/pay/payments").single().param("order_sn"))
        // Each row's button shows 已收款 for pay_status 1 and 去收款 for pay_status 0.
        assertEquals(listOf("已收款", "去收款"), (0 until 2).map { payments.getChildAt(it).findViewById<TextView>(R.id.btnToCollection).text.toString() })
        payments.getChildAt(1).findViewById<View>(R.id.btnToCollection).performClick()
        ShadowLooper.idleMainLooper()
        val code = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CollectionCodeDialog>().single()
        // The code dialog receives a CollectionEntity in its data argument with exactly one
        // payment selected, whose payType 1 is that of the unpaid row; single fails if none or
        // several are selected.
        assertEquals(1, code.requireArguments().getParcelable<com.dorromex.youchelai.pay.entity.CollectionEntity>("data")!!.payment.single { it.selected == 1 }.payType)
    }

    @Test
    fun cashTip_reportsTheCashReceived() {
        // Nothing in the app shows it yet: shown by class.
        val host = open(TestHostActivity::class.java)
        var received = false
        // showConfirm attaches the dialog to the host and keeps the callback; idling lets the
        // dialog's view be created before its button is looked up.
        val tip = CashCollectionTipDialog()
        tip.showConfirm(host) { received = true }
        ShadowLooper.idleMainLooper()
        tip.requireView().findViewById<View>(R.id.btnCashReceived).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(received)
        // After the tap, the callback has run and the dialog has left the host's fragments.
        assertTrue(host.supportFragmentManager.fragments.none { it is CashCollectionTipDialog })
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
