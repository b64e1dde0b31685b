package com.dorromex.youchelai.user.balance

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.user.event.UserEvent
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.user.recharge.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * 余额 (/user/account): the balance and the record tabs (/user/accountRecordDetail) from the
 * served records; 充值 (/user/recharge): the served amounts, the first one chosen, and the ways to
 * pay; an empty amount list shows the error and no next button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BalanceScreensTest : ServedTest() {

    private fun layOut(view: View) = layOut(view, 4000)

    @Test
    fun balancePage_showsTheBalance_andTheRecordsOfEachTab() {
        server.put(
            "api/v1/account/record",
            """{"account":"12.50","page":1,"total_page":1,"list":[
              {"server_name":"账户充值","type":710,"money":"50","pay_type":1,"created_at":"2026-12-01 10:00"},
              {"server_name":"维保查询","type":720,"money":"2","sf":"粤","hphm":"B12345","created_at":"2026-12-02 11:00"},
              {"server_name":"查询退款","type":730,"money":"2","created_at":"2026-12-03 12:00"}]}"""
        )
        val activity = open(AccountActivity::class.java)
        fun rows() = activity.supportFragmentManager.fragments.filterIsInstance<AccountRecordFragment>()
        waitFor {
            layOut(activity.binding.root)
            (rows().firstOrNull()?.adapter?.data?.size ?: 0) == 3
        }
        waitFor { activity.binding.tvBalance.text.isNotEmpty() }
        layOut(activity.binding.root)

        assertEquals("¥12.50", activity.binding.tvBalance.text.toString())
        val shown = texts(rows().first().recyclerView)
        assertTrue(shown.toString(), shown.containsAll(listOf("+50", "微信APP支付", "-2", "粤B·12345", "查询失败退款")))
        assertEquals("", server.requests("api/v1/account/record").first().param("type"))

        // The 消费 tab asks for the consumption records.
        activity.binding.tabLayout.getChildAt(1).performClick()
        waitFor {
            layOut(activity.binding.root)
            server.requests("api/v1/account/record").any { it.param("type") == "1" }
        }
        assertTrue(server.requests("api/v1/account/record").any { it.param("type") == "1" })

        // A recharge elsewhere reloads the records shown.
        val asked = server.requests("api/v1/account/record").size
        UserEvent.rechargeSuccessEvent.post(Unit)
        waitFor { server.requests("api/v1/account/record").size > asked }
        assertTrue(server.requests("api/v1/account/record").size > asked)

        // 充值 opens the recharge page, telling it where it came from.
        activity.binding.tvRecharge.performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RechargeActivity::class.java.name, started?.component?.className)
        assertEquals("account", started?.getStringExtra("tag"))
    }

    @Test
    fun rechargePage_choosesTheFirstAmount_andOffersTheWaysToPay() {
        server.put("api/v1/recharge/list", """[{"id":11,"money":"50"},{"id":12,"money":"100"}]""")
        val activity = open(RechargeActivity::class.java)
        val list = activity.findViewById<RecyclerView>(com.dorromex.youchelai.user.R.id.rvList)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(activity.window.decorView)

        assertTrue(texts(list).containsAll(listOf("50", "100")))
        assertEquals(View.VISIBLE, activity.findViewById<View>(com.dorromex.youchelai.user.R.id.llNext).visibility)

        // Next opens the choice of Alipay or WeChat for the chosen amount (the payment SDKs
        // themselves do not run here).
        activity.findViewById<View>(com.dorromex.youchelai.user.R.id.btnNext).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<com.dorromex.youchelai.user.recharge.RechargeWayDialog>().single()
        assertTrue(texts(dialog.requireView()).containsAll(listOf("支付宝支付", "微信支付")))
    }

    @Test
    fun rechargePage_withNoAmounts_showsTheError_andNoNextButton() {
        server.put("api/v1/recharge/list", "[]")
        val activity = open(RechargeActivity::class.java)
        waitFor { server.requests("api/v1/recharge/list").isNotEmpty() && texts(activity.window.decorView).contains("获取充值列表错误") }

        assertTrue(texts(activity.window.decorView).contains("获取充值列表错误"))
        assertEquals(View.GONE, activity.findViewById<View>(com.dorromex.youchelai.user.R.id.llNext).visibility)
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
