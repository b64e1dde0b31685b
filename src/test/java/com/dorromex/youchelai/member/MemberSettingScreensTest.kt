/*
 * Opens the membership settings, score rule and reward-score screens directly by their activity
 * classes. It checks what they show from served JSON and what input they refuse. A refusal is
 * checked through the latest toast, read by latestToast(), together with a missing save request or
 * an activity that stays open. Accepted input is checked through the result the activity sets
 * before it finishes. Amounts in these screens are hundredths of the shown unit, so a served get
 * of 1000 reads as 每满10元.
 */
package com.dorromex.youchelai.member

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.member.entity.ScoreRuleEntity
import com.dorromex.youchelai.member.setting.MemberSettingActivity
import com.dorromex.youchelai.member.setting.RewardScoreActivity
import com.dorromex.youchelai.member.setting.ScoreRuleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The membership settings, the score rule and the reward-score screen, started with the extras
 * MemberRouter puts on their routes (the member route group is not yet registered).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberSettingScreensTest : ServedTest() {

    /**
     * Fixes layOut's size argument at 4000 for this class's screens.
     */
    private fun layOut(view: View) = layOut(view, 4000)

    /**
     * Returns null when no toast has been shown or when its view is not a TextView.
     */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    @Test
    fun memberSetting_showsTheServedLevelCards() {
        server.put(
            "api/v1/member/setting",
            """{"current_process":2,"info":[
                {"id":1,"name":"金卡会员","color":2,"validity":12,"growth_value":100,"price":9900,"status":1,"equity":[{"type":1,"name":"积分加倍","num":1.5}]},
                {"id":2,"name":"黑卡会员","color":6,"validity":-1,"growth_value":-1,"price":-1,"status":0,"equity":[]}]}"""
        )
        val activity = open(MemberSettingActivity::class.java)
        val list = activity.binding.recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // The adapter count is reached before rows are bound, so the list is laid out before its
        // texts are read.
        layOut(list)

        val shown = texts(list)
        // The first card's validity of 12 and growth_value of 100 read as 有效期12个月 and 升级需100成长值.
        assertTrue(shown.toString(), shown.containsAll(listOf("金卡会员", "有效期12个月", "升级需100成长值", "积分加倍")))
        // The second card, with -1 for validity, growth_value and price, is checked by name only,
        // through the adapter's data.
        assertEquals("黑卡会员", (list.adapter as com.dorromex.youchelai.member.setting.ScoreCardAdapter).data[1].name)
    }

    @Test
    fun scoreRule_showsTheServedRule_andAnUnsetRuleWithoutDeductionIsNotSaved() {
        // The rule is unset and exchange is empty, while the comment reward has a lowest and a
        // highest condition.
        server.put(
            "api/v1/member/scoreRule",
            """{"set":false,"get":1000,"exchange":[],"clear":12,
                "comment_get":{"comment_get_type":1,"get":[
                    {"comment_get_word":0,"comment_get_image":0,"get_score":5},
                    {"comment_get_word":50,"comment_get_image":3,"get_score":10}]}}"""
        )
        val activity = open(ScoreRuleActivity::class.java)
        waitFor { activity.binding.explanationText.text.isNotEmpty() }

        assertEquals("实际支付每满10元奖励1积分", activity.binding.explanationText.text.toString())
        // The lowest condition, with 0 words and 0 images, shows as a plain 评价, while the highest
        // joins 50 words and 3 images. The two lines are separated by a newline.
        assertEquals("最低条件：评价奖励5积分；\n最高条件：50字评价+3张配图，奖励10积分", activity.binding.commentGetText.text.toString())
        // A clear of 12 reads as 12个月清零, and only the start of the text is checked.
        assertTrue(activity.binding.validityText.text.toString().startsWith("12个月清零"))

        activity.binding.btnSave.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请设置积分抵扣规则", latestToast())
        // The save is refused before any request, so no saveScoreRule call is recorded.
        assertTrue(server.requests("api/v1/member/saveScoreRule").isEmpty())
    }

    @Test
    fun rewardScore_handsBackTheEditedConditions_onlyWhenEveryConditionHasPoints() {
        // Two conditions are given: no words or images for 5 points, and 50 words plus 3 images
        // for 10 points.
        val commentGet = ScoreRuleEntity.CommentGetEntity(
            1, 0,
            arrayListOf(
                ScoreRuleEntity.CommentGetEntity.GetScoreEntity(0, 0, 5),
                ScoreRuleEntity.CommentGetEntity.GetScoreEntity(50, 3, 10)
            )
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), RewardScoreActivity::class.java)
            .putExtra("is_set", false).putExtra("amount", 1000).putExtra("reward_score", commentGet)
        val activity = open(RewardScoreActivity::class.java, intent)
        val list: RecyclerView = activity.binding.recyclerView
        layOut(activity.binding.root)
        assertEquals(2, list.adapter?.itemCount)
        assertEquals("实际支付每满10元奖励1积分", activity.binding.tvAmount.text.toString())

        // A new condition without points is refused.
        activity.binding.btnAdd.performClick()
        // btnAdd appended a third condition with no points, so this confirm is refused and the
        // activity stays open.
        activity.binding.btnConfirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请输入每个条件的奖励积分", latestToast())
        assertTrue(!activity.isFinishing)

        val rows = (list.adapter as com.dorromex.youchelai.member.setting.RewardScoreAdapter).data
        assertEquals(3, rows.size)
        // The new row's points are set directly on the adapter's data object rather than typed
        // into a view.
        rows[2].getScore = 20
        // Past the click debounce of the confirm button.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.binding.btnConfirm.performClick()

        // This time the confirm is accepted. The activity finishes with RESULT_OK, passing back
        // the amount it was given and all three conditions in order, with scores 5, 10 and 20.
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(1000, result.getIntExtra("amount", 0))
        val back = result.getParcelableExtra<ScoreRuleEntity.CommentGetEntity>("reward_score")!!
        assertEquals(listOf(5, 10, 20), back.get.map { it.getScore })
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            // shared() must have run before the first test of this class creates the Application.
            stub.server.ServerStandIn.shared()
        }
    }
}
