/*
 * Opens each commission screen through its CatalogRouter route, as the screen before it would, and
 * checks what it loads from responses put on the shared server. started() runs a route against the
 * application context and returns the intent Robolectric recorded, which open() then launches so
 * the route's extras reach the activity. Each test waits on the screen adapter's data and then
 * checks the rows. It also checks the request's parameters: the passed staff member's uid, the
 * plan's type, and, for the month list, the current year and month.
 */
package com.dorromex.youchelai.staff.commission

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.ServedTest
import stub.server.ServerStandIn
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.dorromex.youchelai.staff.route.CatalogRouter
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The commission screens, each opened by its route with what the screen before it passes: the
 * ranking of the shop's staff, a staff member's commission per plan, the month's orders of a plan
 * and the commission of one order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommissionScreensTest : ServedTest() {
    /**
     * Navigates from the application context, not an activity, so the started intent is read off
     * the application's shadow once the main looper has run the navigation.
     */
    private fun started(navigation: RouteNavigation): Intent {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        navigation.navigateContext(app)
        ShadowLooper.idleMainLooper()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Returns the RecyclerView's adapter as the given adapter type, unchecked, so each test can
     * read that adapter's data list.
     */
    private fun <T : RecyclerView.Adapter<*>> RecyclerView.typed(): T {
        @Suppress("UNCHECKED_CAST")
        return adapter as T
    }

    @Test
    fun ranking_ranksTheServedStaff_andBuildsThePlanTabs() {
        // type [1,2] lists the plans to build tabs for; the rows carry no rank, so the ranks 1 and
        // 2 checked below follow the served list order.
        server.put(
            "api/v1/commission/planRanking",
            """{"type":[1,2],"list":[{"uid":1,"name":"张三","level_name":"三星","compare":2,"num":12},
               {"uid":2,"name":"李四","level_name":"","compare":-1,"num":8}]}"""
        )
        val activity = open(CommissionRankingActivity::class.java, started(CatalogRouter.toCommissionRanking()))
        val ranking = activity.findViewById<RecyclerView>(R.id.rvCommission).typed<CommissionRankingAdapter>()
        val plans = activity.findViewById<RecyclerView>(R.id.rvPlan).typed<PlanAdapter>()
        waitFor { ranking.data.size == 2 && plans.data.size == 2 }

        assertEquals(listOf("张三" to 1, "李四" to 2), ranking.data.map { it.name to it.rankingNum })
        // Plan types 1 and 2 map to PLAN_A and PLAN_B, in the served order.
        assertEquals(listOf(CommissionPlanEnum.PLAN_A, CommissionPlanEnum.PLAN_B), plans.data.map { it.first })
        // The first load asks for the default plan.
        assertEquals("0", server.requests("api/v1/commission/planRanking").last().param("type"))
    }

    @Test
    fun personalCommission_showsTheStaffsServicesOfThePlan() {
        server.put(
            "api/v1/commission/personal",
            """{"current_month_money":12000,"current_month":{"money":12000,"construction_num":5,
               "list":[{"name":"洗车","num":3,"money":4500},{"name":"打蜡","num":2,"money":7500}]}}"""
        )
        // uid 5 and the name 李四 travel in the route's extras, and the title and the uid parameter
        // are both taken from them.
        val staff = StaffInfoEntity(uid = 5, name = "李四")
        // The route carries the chosen plan, the list of plan types for the banner, and the staff
        // member.
        val activity = open(
            PersonalCommissionActivity::class.java,
            started(CatalogRouter.toCommissionDetail(CommissionPlanEnum.PLAN_B, arrayListOf(1, 2), staff))
        )
        val orders = activity.findViewById<RecyclerView>(R.id.rvOrderList).typed<PersonalCommissionOrderAdapter>()
        waitFor { orders.data.size == 2 }

        assertEquals(listOf("洗车", "打蜡"), orders.data.map { it.name })
        assertEquals("李四的提成", activity.findViewById<TitleLayout>(R.id.titleBar).getTitleTextView().text.toString())
        // The plan passed is asked for first (the banner then settles on the first plan's card).
        val request = server.requests("api/v1/commission/personal").first()
        // uid 5 is the passed staff member, and type 2 is PLAN_B.
        assertEquals("5" to "2", request.param("uid") to request.param("type"))
    }

    @Test
    fun monthCommission_listsTheServedDaysOfThisMonth() {
        // Two days served newest first, and the adapter is checked to keep that order.
        server.put(
            "api/v1/commission/monthList",
            """{"list":[{"date":"2026-12-02","list":[{"construction_id":88,"name":"洗车","item":"精洗","money":1500}]},
               {"date":"2026-12-01","list":[{"construction_id":87,"name":"打蜡","money":3000}]}]}"""
        )
        val activity = open(
            CommissionFilterActivity::class.java,
            started(CatalogRouter.toPlanDetail(CommissionPlanEnum.PLAN_A, arrayListOf(1), StaffInfoEntity(uid = 5)))
        )
        val days = activity.findViewById<RecyclerView>(R.id.rvService).typed<CommissionServiceAdapter>()
        waitFor { days.data.size == 2 }

        assertEquals(listOf("2026-12-02", "2026-12-01"), days.data.map { it.date })
        // The request carries the current year and month, so the expected values are read from the
        // clock at assertion time.
        val now = DateTime.now()
        val request = server.requests("api/v1/commission/monthList").last()
        assertEquals(
            listOf("5", "1", "${now.year}", "${now.monthOfYear}"),
            listOf(request.param("uid"), request.param("type"), request.param("year"), request.param("month"))
        )
    }

    @Test
    fun orderCommission_showsTheOrdersTechnicians() {
        // is_leader is true for 王五 and absent for 赵六, which is read as false.
        server.put(
            "api/v1/commission/orderDetail",
            """{"current_money":1500,"technician":[{"name":"王五","level":"二星","is_leader":true},{"name":"赵六","level":"一星"}]}"""
        )
        val activity = open(
            CommissionDetailsActivity::class.java,
            started(CatalogRouter.toCommissionDetails(CommissionPlanEnum.PLAN_A, arrayListOf(1, 2), 88, StaffInfoEntity(uid = 5)))
        )
        val technicians = activity.findViewById<RecyclerView>(R.id.rvTechnician).typed<TechnicianAdapter>()
        waitFor { technicians.data.size == 2 }

        assertEquals(listOf("王五" to true, "赵六" to false), technicians.data.map { it.name to it.isLeader })
        val request = server.requests("api/v1/commission/orderDetail").last()
        assertEquals(listOf("5", "88", "1"), listOf(request.param("uid"), request.param("order_sn"), request.param("type")))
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
