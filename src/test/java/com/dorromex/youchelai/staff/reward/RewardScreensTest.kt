/*
 * Opens each reward screen the way the app would: the route's navigation is started from the
 * application context, and the captured intent is then launched with open. Each test puts a canned
 * JSON answer on the API path first. It then waits for the screen to fill and checks the texts
 * shown, the extras of any page it starts and the parameters of the recorded request. Money
 * arrives in hundredths and is shown divided by 100. The logged-in user is cleared after each
 * test, so the rows counted as the user's own depend only on what that test saved.
 */
package com.dorromex.youchelai.staff.reward

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.ServedTest
import stub.server.ServerStandIn
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.dialog.LoadingDialog
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.widget.TitleLayout2
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.route.CatalogRouter
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The reward screens, each opened by its route: the shop's ranking (own row opens the own
 * overview), a staff member's overview of a period, the month's records by day, one record with its
 * appeal, and the appeal form, which sends nothing without a reason.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardScreensTest : ServedTest() {
    /**
     * A getter, so the application context is read on each access rather than held across tests.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Idling the main looper lets a navigation that posts its start run. nextStartedActivity also
     * removes the intent, so the next call sees only later starts.
     */
    private fun started(navigation: RouteNavigation): Intent {
        navigation.navigateContext(app)
        ShadowLooper.idleMainLooper()
        return shadowOf(app).nextStartedActivity
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * UserManager keeps the saved user past the end of a test, so it is reset here.
     */
    @After
    fun logOut() = UserManager.saveUser(null)

    @Test
    fun ranking_showsTheRowsAndTotals_andTheOwnRowOpensTheOwnOverview() {
        // uid 1 matches the row with id 1, which makes 张三 the user's own row.
        UserManager.saveUser(UserEntity(uid = 1))
        server.put(
            "api/v1/reward/ranking",
            """{"list":[{"id":1,"name":"张三","ranking":1,"money":5000,"type":1,"post":["技师","店长"]},
               {"id":2,"name":"李四","ranking":2,"money":2000,"type":2}],"reward_total":5000,"punish_total":2000}"""
        )
        val activity = open(RewardRankingActivity::class.java, started(CatalogRouter.toRewardRanking()))
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as RewardRankingAdapter
        // The rows arrive asynchronously, so the test polls until both are bound before reading
        // anything.
        waitFor { rows.data.size == 2 }

        assertEquals(listOf("张三", "李四"), rows.data.map { it.name })
        val root = activity.window.decorView
        // The difference is (5000 − 2000) / 100 = +30, with its sign. The totals are 5000 / 100 =
        // 50 and 2000 / 100 = 20.
        assertEquals(listOf("+30", "50", "20"), listOf(root.text(R.id.tvRewardDiff), root.text(R.id.tvRewardTotal), root.text(R.id.tvPunishTotal)))
        val mine = activity.findViewById<View>(R.id.includeMineRanking)
        // The two posts are joined with "、" after an opening parenthesis.
        assertEquals("张三" to "(技师、店长", mine.text(R.id.userName) to mine.text(R.id.postAfter))

        // The own row opens the overview with that row's id and name, not only the saved uid.
        mine.performClick()
        val overview = shadowOf(app).nextStartedActivity
        assertEquals(RewardOverviewActivity::class.java.name, overview.component!!.className)
        assertEquals(1 to "张三", overview.getIntExtra("uid", 0) to overview.getStringExtra("name"))
    }

    @Test
    fun overview_showsTheMonthsTotalsOfTheStaffMember() {
        // Cars has status true, so its pick-up and delivery show; comment has status false.
        server.put(
            "api/v1/reward/overview",
            """{"reward_total":5000,"punish_total":8000,"reward":3000,"punish":8000,
               "cars":{"status":true,"pick":1000,"delivery":1000},"comment":{"status":false}}"""
        )
        // The route's id 9 becomes the request's uid, and its name fills the title.
        val activity = open(RewardOverviewActivity::class.java, started(CatalogRouter.navigateToStaffDetail(9, "张三")))
        val root = activity.window.decorView
        waitFor { root.text(R.id.tvDiff).isNotEmpty() }

        // The difference is (5000 − 8000) / 100, shown as -30元. This is the negative case of the
        // sign formatting.
        assertEquals(listOf("-30元", "50元", "80元"), listOf(root.text(R.id.tvDiff), root.text(R.id.tvRewardTotal), root.text(R.id.tvPunishTotal)))
        assertEquals("张三的奖惩", activity.findViewById<TitleLayout2>(R.id.tvTitle).getTitleTextView().text.toString())
        // The month's reward and punishment and the cars' pick-up and delivery show too.
        assertEquals(listOf("30元", "80元", "10元", "10元"), listOf(R.id.tvReward, R.id.tvPunish, R.id.tvCarsPick, R.id.tvCarsDelivery).map { root.text(it) })
        // last() is used because the overview may be requested more than once while the screen
        // opens.
        val request = server.requests("api/v1/reward/overview").last()
        assertEquals("9" to "2", request.param("uid") to request.param("type"))
    }

    @Test
    fun overview_retriedFromItsErrorPage_showsTheFullPageLoader_thenItsContent() {
        server.put("api/v1/reward/overview", """{"reward_total":5000,"punish_total":8000,"cars":{"status":false},"comment":{"status":false}}""")
        val activity = open(RewardOverviewActivity::class.java, started(CatalogRouter.navigateToStaffDetail(9, "张三")))
        val states = mutableListOf<String>()
        // These observers are added after the screen has loaded once, so they record only the
        // events of the explicit retry below.
        activity.observe(activity.viewModel.statusLoadingEvent) { states += "loading" }
        activity.observe(activity.viewModel.statusContentEvent) { states += "content" }
        // The true argument requests the full-page loading state: the list must hold exactly
        // "loading" and then "content", with no other event in between.
        activity.viewModel.requestOverview(2, true)
        waitFor { "content" in states }
        assertEquals(listOf("loading", "content"), states)
    }

    @Test
    fun details_listTheMonthsRecordsByDay() {
        // Two day groups come newest first; total_money 3000 is shown as +30.
        server.put(
            "api/v1/reward/monthDetails",
            """{"total_money":3000,"reward":5000,"punish":2000,"list":[
               {"time":"2026-12-02","list":[{"id":31,"type":1,"money":5000,"desc":"好评"}]},
               {"time":"2026-12-01","list":[{"id":32,"type":2,"money":2000,"desc":"迟到","appeal_status":1}]}]}"""
        )
        val activity = open(RewardDetailsActivity::class.java, started(CatalogRouter.detailList(9)))
        val days = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as RewardDetailsTimesAdapter
        waitFor { days.data.size == 2 }

        assertEquals(listOf("2026-12-02", "2026-12-01"), days.data.map { it.getTime() })
        assertEquals("+30", activity.viewModel.amountText.get())
        assertTrue(activity.window.decorView.text(R.id.tvPeriod).startsWith("统计周期："))
        val request = server.requests("api/v1/reward/monthDetails").last()
        // With no month given, the screen asks for the current month as yyyy-MM, and type "0".
        assertEquals(
            listOf("9", DateTime.now().toString("yyyy-MM"), "0"),
            listOf(request.param("uid"), request.param("month"), request.param("type"))
        )
    }

    @Test
    fun record_showsItsAppeal_andTheAppealFormNeedsAReason() {
        // appeal_status 1 maps to "审核中". The two image names fill the photo list, and money 2000
        // shows as "20".
        server.put(
            "api/v1/reward/detail",
            """{"reward":{"id":32,"uid":9,"type":2,"money":2000},"appeal":{"appeal_status":1,"reason":"堵车","images":["a.jpg","b.jpg"]}}"""
        )
        val activity = open(RewardParticularActivity::class.java, started(CatalogRouter.toRewardRecordDetail(32)))
        val photos = activity.findViewById<RecyclerView>(R.id.rvPhoto).adapter as ComplaintPhotoAdapter
        waitFor { photos.data.size == 2 }

        val root = activity.window.decorView
        assertEquals(listOf("审核中", "20"), listOf(root.text(R.id.tvAppealStatus), root.text(R.id.tvMoney)))
        assertEquals("32", server.requests("api/v1/reward/detail").last().param("id"))

        // The dialog is committed as a fragment, which happens only once the looper runs.
        activity.showComplaintDialog()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ComplaintDialog>().single()
        // The reason is left empty, so submitting must show the toast and send no appeal request.
        dialog.binding.btnSubmit.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请输入申诉理由", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertTrue(server.requests("api/v1/reward/appeal").isEmpty())
    }

    @Test
    fun record_showsTheReviewOfARejectedAppeal() {
        // appeal_status 3 shows both the failed status and the rejected review, and the opinion is
        // prefixed "审核意见：".
        server.put(
            "api/v1/reward/detail",
            """{"reward":{"id":33,"uid":9,"type":2,"money":2000},"appeal":{"appeal_status":3,"reason":"堵车","opinion":"理由不足"}}"""
        )
        val activity = open(RewardParticularActivity::class.java, started(CatalogRouter.toRewardRecordDetail(33)))
        val root = activity.window.decorView
        waitFor { root.text(R.id.tvReviewResult).isNotEmpty() }
        assertEquals(listOf("申诉失败", "审核驳回", "审核意见：理由不足"), listOf(R.id.tvAppealStatus, R.id.tvReviewResult, R.id.tvOpinion).map { root.text(it) })
    }

    @Test
    fun record_putsAwayItsLoadingOnceLoaded() {
        server.put(
            "api/v1/reward/detail",
            """{"reward":{"id":34,"uid":9,"type":2,"money":2000},"appeal":{"appeal_status":3,"reason":"堵车","opinion":"理由不足"}}"""
        )
        val activity = open(RewardParticularActivity::class.java, started(CatalogRouter.toRewardRecordDetail(34)))
        val root = activity.window.decorView
        waitFor { root.text(R.id.tvReviewResult).isNotEmpty() }
        // An extra idle lets a posted dismissal of the loading dialog run before the fragments are
        // checked.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.none { it is LoadingDialog })
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
