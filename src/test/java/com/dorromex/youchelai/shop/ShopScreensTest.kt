/*
 * Runs the special equity records, the follow push settings and the applet business state pages
 * under Robolectric with served responses. The records fragment is added to a TestHostActivity and
 * checked against two served records, then reloaded through ShopEvent. The push page and
 * business-state page are opened with their starting values in the intent, edited through their
 * views or picker dialog, and checked by the PUT body or the toast they produce. The shared layOut
 * overload and the texts helper read what each list shows.
 */
package com.dorromex.youchelai.shop

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.shop.applet.AppletStatusDialog
import com.dorromex.youchelai.shop.applet.BusinessStateActivity
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.dorromex.youchelai.shop.equity.SpecialEquityRecordFragment
import com.dorromex.youchelai.shop.event.ShopEvent
import com.dorromex.youchelai.shop.push.FollowPushConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The special equity records (/shop/specialEquityRecord, opened by class name as its route names
 * it) from the served records, reloaded on the refresh event; the follow push settings
 * (/shop/followPushConfig, given the config as home's shop settings give it): shown, saved, and
 * an empty content refused while the push is on; the applet's business state
 * (/shop/appletBusinessState, given the state as home's applet settings give it): shown, changed
 * through its picker and saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.dorromex.youchelai.application.Application::class)
class ShopScreensTest : ServedTest() {

    /**
     * Lays a list out 4000 tall without an exact height, so every row is bound before its texts
     * are read.
     */
    private fun layOut(view: View) = layOut(view, 4000, exactHeight = false)

    @Test
    fun specialEquityRecords_showTheServedRecords_andReloadOnTheEvent() {
        // The first record has one customer, a reason and two equities. The second has two
        // customers, an rfm label and an empty reason, so both the filled and the empty cases are
        // shown.
        server.put(
            "api/v1/specialEquity/record",
            """{"page":1,"total_page":1,"list":[
              {"customer":[{"phone":"13812345678","user":"张三"}],"rfm":"","reason":"老客户回馈","create_time":1765000000000,
               "equity":[{"type":1,"title":"积分","num":100},{"type":2,"title":"洗车券","num":2}]},
              {"customer":[{"phone":"13900000001","user":"李四"},{"phone":"13900000002","user":"王五"}],"rfm":"重要价值客户","reason":"",
               "create_time":1765000000000,"equity":[{"type":2,"title":"保养券","num":1}]}]}"""
        )
        val host = open(TestHostActivity::class.java)
        val fragment = SpecialEquityRecordFragment()
        // commitNow attaches the fragment and creates its view before the next line, so its
        // adapter and list can be read right away.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.adapter.data.size == 2 }
        layOut(fragment.recyclerView)

        val shown = texts(fragment.recyclerView)
        assertTrue(
            shown.toString(),
            shown.containsAll(listOf("138****5678（张三）", "发放原因：老客户回馈", "积分", "100", "洗车券", "x2", "重要价值客户", "共2人", "保养券", "x1"))
        )
        val second = fragment.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        // The second record's empty reason hides the reason row entirely.
        assertEquals(View.GONE, second.findViewById<TextView>(R.id.tvReason).visibility)

        // The number of requests so far is kept, so the reload is proven by a later, larger count.
        val asked = server.requests("api/v1/specialEquity/record").size
        ShopEvent.refreshSpecialEquityRecordEvent.post(Unit)
        waitFor { server.requests("api/v1/specialEquity/record").size > asked }
        assertTrue(server.requests("api/v1/specialEquity/record").size > asked)
    }

    /**
     * Passes the config under the page's own extra key, as its callers do.
     */
    private fun openPushConfig(config: PushInfoEntity): FollowPushConfigActivity =
        open(
            FollowPushConfigActivity::class.java,
            Intent().putExtra(FollowPushConfigActivity.KEY_FOLLOW_PUSH_CONFIG, config)
        )

    @Test
    fun followPush_showsTheConfig_andSavesTheEditedOne() {
        // The second argument 1 shows as the switch checked and is sent back as status 1 on save.
        val activity = openPushConfig(PushInfoEntity(7, 1, "欢迎关注", "到店洗车享八折"))
        val title = activity.findViewById<EditText>(R.id.etPushTitle)
        assertEquals("欢迎关注", title.text.toString())
        assertEquals("到店洗车享八折", activity.findViewById<EditText>(R.id.etPushContent).text.toString())
        assertTrue(activity.findViewById<CheckBox>(R.id.cbPushSwitch).isChecked)

        title.setText("新店开业")
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/shop/pushConfig").isNotEmpty() }
        val sent = server.requests("api/v1/shop/pushConfig").single()
        assertEquals("PUT", sent.method)
        // The edited title goes out as push_topic, and the untouched switch keeps status 1.
        assertTrue(sent.body, sent.body.contains("\"push_topic\":\"新店开业\"") && sent.body.contains("\"status\":1"))
    }

    @Test
    fun followPush_withThePushOnAndNoContent_isRefused() {
        // The config starts with the push off and no content; turning the push on makes the empty
        // content invalid.
        val activity = openPushConfig(PushInfoEntity(7, 0, "欢迎关注", ""))
        activity.findViewById<CheckBox>(R.id.cbPushSwitch).isChecked = true
        activity.findViewById<View>(R.id.btnSave).performClick()
        // The condition is never met, so waitFor spends all 10 attempts, giving any request time
        // to be sent before the test asserts that none was.
        waitFor(attempts = 10) { false }

        assertEquals("请输入推送内容", ShadowToast.getTextOfLatestToast()?.toString()
            ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertTrue(server.requests("api/v1/shop/pushConfig").isEmpty())
    }

    @Test
    fun businessState_showsTheGivenState_andSavesThePickedOne() {
        // business_state 1 is shown as 暂停营业.
        val activity = open(BusinessStateActivity::class.java, Intent().putExtra("business_state", 1))
        val state = activity.findViewById<TextView>(R.id.tvBusinessState)
        assertEquals("暂停营业", state.text.toString())

        activity.findViewById<View>(R.id.clShop).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is AppletStatusDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AppletStatusDialog>().single()
        val list = dialog.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvStatus)
        layOut(list)
        assertEquals(listOf("正常营业", "暂停营业", "即将开业"), texts(list))
        // The dialog marks the row of the current state, 暂停营业 at position 1.
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivSelected).isShown)

        // Picking 即将开业 updates the page's text at once, before anything is saved.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { state.text.toString() == "即将开业" }
        assertEquals("即将开业", state.text.toString())

        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/applet/businessState").isNotEmpty() }
        val sent = server.requests("api/v1/applet/businessState").single()
        // The saved body carries suspend -1 for the picked 即将开业.
        assertTrue(sent.body, sent.body.contains("\"suspend\":-1"))
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            // Runs once before any test in this class, ahead of the Application that each test's
            // page starts.
            stub.server.ServerStandIn.shared()
        }
    }
}
