/*
 * Gets the account tab fragments from RouterProvider, hosts each one in a TestHostActivity, and
 * checks both the served data and the pages its rows open. A saved manager user with a settlement
 * type comes first, then the served balance or the ICBC merchant list. show adds the fragment and
 * idles the looper, waitFor polls until the data is bound, and started reads the next activity the
 * application was asked to open. Logging out after each test clears the cached user and token.
 */
package com.dorromex.youchelai.user.account

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.user.detail.AddBankCardActivity
import com.dorromex.youchelai.user.setting.AccountSettingFragment
import com.dorromex.youchelai.user.setting.AutoWithdrawalSettingActivity
import com.dorromex.youchelai.user.withdraw.WithdrawalActivity
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The settlement account's tabs, as the account page asks RouterProvider for them: 账户 (the
 * served balance; 提现 and 添加银行卡 open their pages) and 账户设置 (an ICBC account's merchants;
 * 自动提现设置 opens its page). The user is a manager, who holds every permission.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTabsTest : ServedTest() {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun forgetUser() {
        // Logs out so the saved manager does not carry into the next test.
        AuthorityTool.logout()
    }

    private fun show(fragment: Fragment): TestHostActivity {
        val host = open(TestHostActivity::class.java)
        // commitNow attaches the fragment synchronously, and the idle then runs any work that its
        // start queued.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return host
    }

    /**
     * Idles first so that a click's queued start has happened, then returns the started class
     * name, or null when nothing was started.
     */
    private fun started(): String? {
        ShadowLooper.idleMainLooper()
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun accountTab_showsTheServedBalance_andOpensWithdrawalAndAddCard() {
        // settlementType is set to 1 for the account tab here and to 2 for the ICBC settings tab
        // below.
        UserManager.saveUser(UserEntity(uid = 7, isAdmin = 1, settlementType = 1))
        server.put("api/v1/account/balance", """{"account_balance":123456,"settlement_type":1,"arrival_price":100000,"un_arrival_price":23456}""")
        val fragment = RouterProvider.getFirstTabFragment() as AccountFragment
        val host = show(fragment)
        // Scoped to the host activity, so this is the same AccountViewModel that the tab's layout
        // reads.
        val account = ViewModelProvider(host)[AccountViewModel::class.java]
        // Expected strings come from PriceFormatter, so the test follows its format for 23456
        // instead of fixing one.
        waitFor { account.unArrivalPriceText.get() == PriceFormatter.format(23456) }

        assertEquals(PriceFormatter.format(23456), account.unArrivalPriceText.get())
        // The balance text has a prefix before the formatted amount, so only its end is compared.
        assertTrue(account.balanceText.get().toString().endsWith(PriceFormatter.format(123456)))
        // The tab shows them (the layout reads the page's AccountViewModel).
        waitFor { fragment.mBinding.tvUnArrivalPrice.text.toString() == PriceFormatter.format(23456) }
        assertTrue(fragment.mBinding.tvBalance.text.toString().endsWith(PriceFormatter.format(123456)))
        assertTrue(fragment.mBinding.tvArrivalPrice.text.toString().endsWith(PriceFormatter.format(100000)))
        // A manager sees the whole merchant's balance (shop 0).
        assertEquals("0", server.requests("api/v1/account/balance").first().param("sid"))

        fragment.mBinding.btnWithdrawal.performClick()
        // Each click is followed by started(), which takes that intent so the next check sees only
        // the start that follows.
        assertEquals(WithdrawalActivity::class.java.name, started())
        fragment.mBinding.flAddBankCard.performClick()
        assertEquals(AddBankCardActivity::class.java.name, started())
    }

    @Test
    fun settingsTab_listsTheIcbcMerchants_andOpensTheAutoWithdrawalSetting() {
        UserManager.saveUser(UserEntity(uid = 7, isAdmin = 1, settlementType = 2))
        // One merchant is served with merchant fields and one with company fields. Both are
        // expected to show a name and "商户编号：" followed by their number.
        server.put("api/v1/merchant/icbc", """[{"merchant_name":"一号店","merchant_no":"M001"},{"company_name":"二号店公司","company_no":"C002"}]""")
        val fragment = RouterProvider.getFourthTabFragment() as AccountSettingFragment
        show(fragment)
        val rows = fragment.mBinding.rvMerchant
        waitFor { (rows.adapter?.itemCount ?: 0) == 2 }
        // Lays the list out at 1920 pixels so both rows are bound before texts reads them.
        layOut(rows, 1920)

        val shown = texts(rows)
        assertTrue(shown.toString(), shown.containsAll(listOf("一号店", "商户编号：M001", "二号店公司", "商户编号：C002")))
        // As with the balance, a manager's merchant request goes out for shop 0.
        assertEquals("0", server.requests("api/v1/merchant/icbc").first().param("sid"))

        fragment.mBinding.flAutoWithdrawalSetting.performClick()
        assertEquals(AutoWithdrawalSettingActivity::class.java.name, started())
    }
}
