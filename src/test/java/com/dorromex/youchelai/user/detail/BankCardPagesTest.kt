/*
 * Walks the bank card and withdrawal pages through RouterProvider's navigations and served
 * responses. opened starts a navigation from the application context, runs the main looper and
 * returns the intent Robolectric recorded; open builds the page from that intent, so each page
 * gets the extras its route puts in. The tests type into fields, wait for the served answers to
 * reach the view models or views, tap confirm, and read the requests back by path to check the
 * params or JSON body sent. Only the scan test grants the camera, and the scanner test without
 * that grant sees the prompt instead.
 */
package com.dorromex.youchelai.user.detail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.scan.ScanBankCardActivity
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.entity.BankCardEntity
import com.dorromex.youchelai.user.entity.WithdrawalEntity
import com.dorromex.youchelai.user.list.BankCardListActivity
import com.dorromex.youchelai.user.setting.AutoWithdrawalSettingActivity
import com.dorromex.youchelai.user.withdraw.WithdrawalActivity
import com.dorromex.lib.util.PriceFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The bank card and withdrawal pages RouterProvider opens by class: 添加银行卡 (the bank looked up by
 * the card number, the branch searched and picked, the card sent), 银行卡详情 (from a row of the card
 * list; 解绑 after the prompt), 提现 (the served balance and default card, the amount typed handed on), 提现确认 (the withdrawal filled in on 提现, sent) and 自动提现设置 (the
 * served setting, saved with the day chosen and the amount kept back in fen).
 */
@RunWith(RobolectricTestRunner::class)
class BankCardPagesTest : ServedTest() {
    /**
     * A getter, so each use asks for the application context of the test now running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Reads nextStartedActivity from the application's shadow because the navigation starts from
     * the application context; it is null when nothing was started.
     */
    private fun opened(navigation: RouterProvider.ScreenNavigation): android.content.Intent {
        navigation.navigate(app)
        ShadowLooper.idleMainLooper()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun addCard_looksUpTheBankByNumber_picksTheBranch_andSendsTheCard() {
        server.put("api/v1/bank/cardInfo", """{"id":4,"bank_name":"工商银行","bank_code":"ICBC"}""")
        server.put("api/v1/bank/branchList", """{"list":[{"id":41,"bank_code":"ICBC","branch_name":"工商银行科技园支行","branch_code":"ICBC041"}]}""")
        val page = open(AddBankCardActivity::class.java, opened(RouterProvider.addCardRoute()))
        // The number is typed with spaces, and the lookup must send it without them: 6222 0000
        // 1111 2222 becomes 6222000011112222.
        page.mBinding.etBankSn.setText("6222 0000 1111 2222")
        waitFor { page.mViewModel.bank.get()?.bankCode == "ICBC" }
        assertEquals("6222000011112222", server.requests("api/v1/bank/cardInfo").single().param("bank_card_no"))

        page.mBinding.etBranchName.setText("科技园")
        waitFor { (page.mBinding.branchRecycle.adapter?.itemCount ?: 0) == 1 }
        // The branch search sends the bank code from the card lookup, so it can only run once the
        // bank is known.
        assertEquals("ICBC", server.requests("api/v1/bank/branchList").single().param("bank_code"))
        // Laying the branch list out binds its one row; otherwise getChildAt(0) is null.
        layOut(page.mBinding.branchRecycle, 600)
        page.mBinding.branchRecycle.getChildAt(0).findViewById<android.view.View>(R.id.btAdd).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("ICBC041", page.mViewModel.branch.get()?.branchCode)

        page.mBinding.etHolderName.setText("张三")
        page.mBinding.btnConfirm.performClick()
        waitFor { server.requests("api/v1/bankCard/add").isNotEmpty() && page.isFinishing }
        val body = server.requests("api/v1/bankCard/add").single().body
        // The card is sent with the branch's id 41 as bank_card_config_id, not the bank's id 4.
        assertTrue(body, body.contains("\"bank_card_no\":\"6222000011112222\"") && body.contains("\"bank_card_config_id\":41"))
        assertTrue(body, body.contains("\"bank_user_name\":\"张三\"") && body.contains("\"branch_code\":\"ICBC041\""))
        assertTrue(page.isFinishing)
    }

    @Test
    fun addCard_scan_opensTheBankCardScanner_whoseNumberFillsTheCardAndLooksUpItsBank() {
        server.put("api/v1/bank/cardInfo", """{"id":4,"bank_name":"工商银行","bank_code":"ICBC"}""")
        // The camera is granted up front so the scan tap starts the scanner for a result instead
        // of prompting first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = open(AddBankCardActivity::class.java, opened(RouterProvider.addCardRoute()))
        page.mBinding.ivAdd.performClick()
        ShadowLooper.idleMainLooper()
        val asked = shadowOf(page).nextStartedActivityForResult
        assertEquals(ScanBankCardActivity::class.java.name, asked.intent.component?.className)

        // The scanner is opened from the intent the page asked with, so receiveResult below can
        // match it to that request.
        val scanner = open(ScanBankCardActivity::class.java, asked.intent)
        scanner.mBinding.scannerView.input.setText("6222000011112222")
        scanner.mBinding.scannerView.confirm.performClick()
        assertTrue(scanner.isFinishing)
        val answer = shadowOf(scanner)
        assertEquals(Activity.RESULT_OK, answer.resultCode)

        // Delivers the scanner's answer to the page as the system would; the number then fills the
        // field and starts the same bank lookup as typing does.
        shadowOf(page).receiveResult(asked.intent, answer.resultCode, answer.resultIntent)
        waitFor { page.mViewModel.bank.get()?.bankCode == "ICBC" }
        assertEquals("6222000011112222", page.mBinding.etBankSn.text.toString())
        assertEquals("6222000011112222", server.requests("api/v1/bank/cardInfo").last().param("bank_card_no"))
    }

    @Test
    fun bankCardScanner_withoutTheCamera_explainsFirst_andCancelClosesIt() {
        // No camera permission is granted here, so the scanner explains itself before anything
        // else.
        val scanner = open(ScanBankCardActivity::class.java, Intent(app, ScanBankCardActivity::class.java))
        waitFor { scanner.supportFragmentManager.fragments.any { it is PromptDialog } }
        val prompt = scanner.supportFragmentManager.fragments.filterIsInstance<PromptDialog>().single()
        // The negative button closes the scanner instead of asking for the permission.
        prompt.requireView().findViewById<android.view.View>(com.dorromex.youchelai.common.R.id.btnNegative).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun cardListRow_opensTheCardDetail_whoseUnbindRemovesTheCard() {
        server.put("api/v1/bankCard/list", """[{"id":1,"bank_name":"工商银行","bank_code":"ICBC","bank_card_no":"6222000011112222","bank_user_name":"张三"}]""")
        val list = open(BankCardListActivity::class.java)
        waitFor { list.mViewModel.cardList.size == 1 }
        val rows = list.mBinding.rvBankCard
        layOut(rows, 1920)
        rows.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // The row tap starts the detail page from the application context, so the intent is read
        // from the app's shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BankCardDetailActivity::class.java.name, intent?.component?.className)

        val detail = open(BankCardDetailActivity::class.java, intent)
        val card = texts(detail.mBinding.includeBankCard.root)
        // The card number shows only its last four digits.
        assertTrue(card.toString(), card.containsAll(listOf("工商银行", "**** 2222")))
        detail.mBinding.btnUnbind.performClick()
        waitFor { detail.supportFragmentManager.fragments.any { it is PromptDialog } }
        val prompt = detail.supportFragmentManager.fragments.filterIsInstance<PromptDialog>().single()
        // The positive button confirms the unbind; the request goes out only after it.
        prompt.requireView().findViewById<TextView>(com.dorromex.youchelai.common.R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/bankCard/unbind").isNotEmpty() && detail.isFinishing }
        // The unbind is keyed by the card number, not the card id.
        assertEquals("6222000011112222", server.requests("api/v1/bankCard/unbind").single().param("bank_card_no"))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun withdrawal_showsTheBalanceAndDefaultCard_andHandsTheAmountTypedToTheConfirmation() {
        server.put("api/v1/account/balance", """{"account_balance":123456}""")
        server.put("api/v1/bankCard/list", """[{"id":2,"bank_name":"建设银行","bank_card_no":"6217000011113333","default":1}]""")
        val page = open(WithdrawalActivity::class.java, opened(RouterProvider.withdrawalPage()))
        // The card line shows the bank name with the last four digits in full-width brackets,
        // taken from the card served with default 1.
        waitFor { page.mBinding.tvBankCard.text.toString() == "建设银行（3333）" }
        // The tip passes the served balance of 123456 through PriceFormatter, as the page does.
        assertEquals("当前账户余额${PriceFormatter.format(123456)}元", page.mBinding.tvTip.text.toString())

        page.mBinding.etAmount.setText("100")
        page.mBinding.etRemark.setText("月结")
        page.mBinding.btnConfirm.performClick()
        ShadowLooper.idleMainLooper()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WithdrawalDetailActivity::class.java.name, next?.component?.className)
        val handed = next.getParcelableExtra<WithdrawalEntity>("withdrawal")!!
        // The amount is typed in yuan and handed on in fen: 100 becomes 10000.
        assertEquals(10000, handed.amount)
        // The default card, id 2, is the one handed on, since no other card was chosen.
        assertEquals(2, handed.card.id)
        assertEquals("月结", handed.remark)
    }

    @Test
    fun withdrawalConfirm_sendsTheWithdrawalFilledIn() {
        val withdrawal = WithdrawalEntity(card = BankCardEntity(id = 1, cardNo = "6222000011112222", bankName = "工商银行"), amount = 5000, remark = "月结")
        // The withdrawal arrives through the route's extras, so nothing needs serving before the
        // page fills.
        val page = open(WithdrawalDetailActivity::class.java, opened(RouterProvider.toWithdrawalConfirm(withdrawal)))
        // 5000 fen shows as 50.
        waitFor { page.mBinding.tvAmount.text.toString() == "50" }
        val shown = texts(page.mBinding.root)
        assertTrue(shown.toString(), shown.containsAll(listOf("工商银行（2222）", "50", "实时到账", "月结")))
        page.mBinding.btnConfirm.performClick()
        waitFor { server.requests("api/v1/withdrawal/apply").isNotEmpty() && page.isFinishing }

        val body = server.requests("api/v1/withdrawal/apply").single().body
        // The body carries the amount in fen, the remark and the full card number.
        assertTrue(body, body.contains("\"order_amount\":5000") && body.contains("\"remark\":\"月结\"") && body.contains("6222000011112222"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun autoWithdrawalSetting_showsTheServedSetting_andSavesTheDayChosen() {
        server.put(
            "api/v1/withdrawal/autoSetting",
            """{"auto_withdrawal":1,"withdrawal_money":1,"money":5000,"card":{"id":1,"bank_name":"工商银行","bank_card_no":"6222000011112222"},
               "withdrawal_time":"10:00","withdrawal_type":2}"""
        )
        val page = open(AutoWithdrawalSettingActivity::class.java, opened(RouterProvider.autoWithdrawalSettingRoute()))
        // The card and the amount field both come from the one served setting and are waited on
        // together.
        waitFor { page.mViewModel.card.get()?.id == 1 && page.mBinding.etAccountNum.text.toString() == "50" }
        assertEquals("10:00", page.mViewModel.withdrawalTime.get())
        assertEquals("50", page.mBinding.etAccountNum.text.toString())
        // Shown: the card, the time, the amount kept back (yuan), its way and the day served.
        assertEquals("工商银行（2222）", page.mBinding.tvBankCard.text.toString())
        assertEquals("10:00", page.mBinding.tvWithdrawalTime.text.toString())
        // The served auto_withdrawal 1 turns the switch on and withdrawal_money 1 checks the
        // amount option rather than all.
        assertTrue(page.mBinding.swAutoWithdrawal.isChecked && page.mBinding.rbAmount.isChecked && !page.mBinding.rbAll.isChecked)
        // The served withdrawal_type 2 shows as immediate; picking next day below sends 1.
        assertTrue(page.mBinding.rbImmediately.isChecked && !page.mBinding.rbNextDay.isChecked)

        page.mBinding.rbNextDay.performClick()
        page.mBinding.btnConfirm.performClick()
        waitFor { server.requests("api/v1/withdrawal/autoSetting").any { it.method == "PUT" } && page.isFinishing }
        // The load was a GET on the same path, so only the PUT is picked out, and single fails if
        // it was sent twice.
        val body = server.requests("api/v1/withdrawal/autoSetting").single { it.method == "PUT" }.body
        assertTrue(body, body.contains("\"withdrawal_type\":1") && body.contains("\"withdrawal_time\":\"10:00\"") && body.contains("\"id\":1"))
        // The amount kept back, shown in yuan (50), is sent in fen as served.
        assertTrue(body, body.contains("\"withdrawal_money\":1") && body.contains("\"money\":5000"))
        assertTrue(page.isFinishing)
    }
}
