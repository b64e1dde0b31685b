/*
 * Drives the member settings screens against the shared server. Each test serves a JSON response
 * with server.put, then opens a screen or adds a fragment to a host activity and clicks through
 * it. It then checks one of three things: the request the screen sent, as read back from
 * server.requests, the activity it started, or the text it shows. Three private helpers serve all
 * the tests: started() reads the next started activity, rows() binds every row of a list, and
 * shown() finds a dialog fragment once it is attached.
 */
package com.dorromex.youchelai.member

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.member.entity.ScoreRuleEntity
import com.dorromex.youchelai.member.detail.ScoreOrderDetailActivity
import com.dorromex.youchelai.member.list.ScoreOrderListFragment
import com.dorromex.youchelai.member.route.MemberRouter
import com.dorromex.youchelai.member.setting.MemberBasicActivity
import com.dorromex.youchelai.member.setting.MemberSettingActivity
import com.dorromex.youchelai.member.setting.MemberSettingFragment
import com.dorromex.youchelai.member.setting.RewardScoreActivity
import com.dorromex.youchelai.member.setting.RewardScoreExplainDialog
import com.dorromex.youchelai.member.setting.ScoreClearDialog
import com.dorromex.youchelai.member.setting.ScoreRadioDialog
import com.dorromex.youchelai.member.setting.ScoreRuleActivity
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
import stub.server.ServerStandIn

/**
 * The membership settings' jobs that no other test runs: the basic info (/member/basic), the
 * settings tab, the points-order tab, the points clearing sheet of the score rule and the reward
 * screen's ratio and explanation dialogs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberSettingJobsTest : ServedTest() {
    /**
     * A getter rather than a stored value, so each use asks ApplicationProvider again and gets the
     * Application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun started(): Intent {
        // Idling first lets a startActivity that was posted to the main looper run. Robolectric's
        // nextStartedActivity then hands back the oldest recorded intent and removes it, so each
        // call sees the next start.
        ShadowLooper.idleMainLooper()
        return shadowOf(app).nextStartedActivity
    }

    private fun rows(list: RecyclerView): List<View> {
        list.requestLayout()
        // Once layOut(list, 3000) has run, every adapter position must have a bound view holder or
        // the !! below fails. This helper therefore suits only lists whose rows all get laid out
        // in that size.
        layOut(list, 3000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private inline fun <reified T : DialogFragment> shown(activity: FragmentActivity): T {
        // The reified T lets the filter check the real dialog class. The wait ends once such a
        // fragment is in the activity's fragment manager, and single() then fails if there are two
        // of them.
        waitFor { activity.supportFragmentManager.fragments.any { it is T } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun basicInfo_savesTheShopsLeft() {
        // Two shops are served, with ids 1 and 2, along with a logo that the save must send back
        // unchanged.
        server.put(
            "api/v1/member/basic",
            """{"logo":"http://127.0.0.1/logo.png","shop":[{"shop_id":1,"shop_name":"一店"},{"shop_id":2,"shop_name":"二店"}]}"""
        )
        val screen = openRoute(MemberRouter.memberBasic(), MemberBasicActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rvShop)
        waitFor { list.adapter!!.itemCount == 2 }
        screen.findViewById<View>(R.id.btnCancel).performClick()
        // btnCancel is clicked before the delete. Idling and laying the list out again afterwards
        // makes its child views reflect whatever that click changed before the first row's
        // ibDelete is looked up.
        ShadowLooper.idleMainLooper()
        layOut(list, 3000)
        // getChildAt(0) is the first laid-out row, shop 1, so deleting it leaves only shop 2.
        list.getChildAt(0).findViewById<View>(R.id.ibDelete).performClick()
        screen.findViewById<View>(R.id.btnSave).performClick()
        // Saving asks for confirmation through a PromptDialog, whose btnPositive id comes from the
        // common module's R rather than the member R.
        shown<PromptDialog>(screen).requireView().findViewById<View>(com.dorromex.youchelai.common.R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/member/saveBasic").isNotEmpty() }
        val body = JSONObject(server.requests("api/v1/member/saveBasic").single().body)
        assertEquals("http://127.0.0.1/logo.png", body.getString("logo"))
        // Served shops [1, 2] minus the deleted first one gives [2] in shop_ids.
        assertEquals("[2]", body.getJSONArray("shop_ids").toString())
    }

    @Test
    fun settingTab_opensTheMembershipSettings() {
        val host = open(TestHostActivity::class.java)
        // commitNow attaches the fragment and creates its view synchronously, so flMember can be
        // clicked on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MemberSettingFragment()).commitNow()
        host.findViewById<View>(R.id.flMember).performClick()
        assertEquals(MemberSettingActivity::class.java.name, started().component?.className)
    }

    @Test
    fun pointsOrderTab_listsTheServedOrders_andOpensTheOneTapped() {
        // The second order has an empty no, which must not stop its row from being tapped.
        server.put("api/v1/member/scoreOrders", """{"list":[{"order_sn":"SO1001","no":"F01"},{"order_sn":"SO1002","no":""}],"page":1,"total_page":1,"total":2}""")
        val host = open(TestHostActivity::class.java)
        val page = ScoreOrderListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // rows() binds both rows before index 1 is clicked, and the started intent must carry that
        // row's order_sn, SO1002.
        rows(list)[1].performClick()
        val intent = started()
        assertEquals(ScoreOrderDetailActivity::class.java.name, intent.component?.className)
        assertEquals("SO1002", intent.getStringExtra("order_sn"))
    }

    @Test
    fun scoreClearSheet_setsTheRulesClearing() {
        // A clear of -1 is shown as 不清零, and the wait below keys on that text having appeared.
        server.put("api/v1/member/scoreRule", """{"set":true,"get":1000,"exchange":[100,100,50],"clear":-1}""")
        val screen = open(ScoreRuleActivity::class.java)
        waitFor { screen.binding.validityText.text.startsWith("不清零") }
        screen.findViewById<View>(R.id.ibScoreClear).performClick()
        val sheet = shown<ScoreClearDialog>(screen).requireView()
        // The clearing sheet offers five choices.
        assertEquals(5, sheet.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        // The sheet opens on the stored choice, so confirming without a scroll keeps it.
        assertEquals(-1, screen.viewModel.ruleData.value!!.clear)
        assertTrue(screen.binding.validityText.text.toString(), screen.binding.validityText.text.startsWith("不清零"))
    }

    @Test
    fun rewardScore_ratioDialogSetsTheAmount_andTheExplanationOpens() {
        // An amount of 1000 shows in the ratio dialog as 10, so the screen's amounts are
        // hundredths of the shown unit; typing 20 below shows 每满20元.
        val intent = Intent(app, RewardScoreActivity::class.java).putExtra("is_set", true).putExtra("amount", 1000)
            .putExtra("reward_score", ScoreRuleEntity.CommentGetEntity(1, 0, arrayListOf()))
        val screen = open(RewardScoreActivity::class.java, intent)
        screen.binding.tvAmount.performClick()
        val ratio = shown<ScoreRadioDialog>(screen).requireView()
        assertEquals("10", ratio.findViewById<EditText>(R.id.etNumber).text.toString())
        ratio.findViewById<EditText>(R.id.etNumber).setText("20")
        ratio.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        // The confirmed ratio is written straight back into tvAmount without the screen being
        // reopened.
        assertEquals("实际支付每满20元奖励1积分", screen.binding.tvAmount.text.toString())

        screen.findViewById<View>(R.id.ibRight).performClick()
        // ibRight opens the explanation dialog. Only a non-empty text is checked, not its wording.
        val explanation = shown<RewardScoreExplainDialog>(screen).requireView().findViewById<TextView>(R.id.tvContent)
        assertTrue(explanation.text.isNotEmpty())
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // JUnit 4 needs a @BeforeClass method to be static, which @JvmStatic gives this
            // companion function. shared() is called only for its effect, and its result is not
            // kept.
            ServerStandIn.shared()
        }
    }
}
