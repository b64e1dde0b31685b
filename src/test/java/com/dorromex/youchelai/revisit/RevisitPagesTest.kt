/*
 * Opens the revisit pages through the routes the app uses and checks each one against served JSON.
 * The customer home's app entry opens one customer's revisit list. The revisit provider opens the
 * revisit screen and a revisit's detail. The rule page route opens a form that saves the config.
 * Each test records the started intent from a shadow, asserts its target class, then builds the
 * activity from that intent so its extras arrive. page is the shared list body, and rowTexts reads
 * the texts of the bound rows.
 */
package com.dorromex.youchelai.revisit

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.provider.RevisitService
import com.dorromex.youchelai.customer.CustomerOtherAppAdapter
import com.dorromex.youchelai.customer.home.CustomerHomeActivity
import com.dorromex.youchelai.revisit.config.RevisitRuleActivity
import com.dorromex.youchelai.revisit.detail.RevisitDetailsActivity
import com.dorromex.youchelai.revisit.entity.RevisitConfigEntity
import com.dorromex.youchelai.revisit.entity.RevisitRuleEntity
import com.dorromex.youchelai.revisit.list.RevisitListAdapter
import com.dorromex.youchelai.revisit.list.VehicleRevisitListActivity
import com.dorromex.youchelai.revisit.route.RevisitNavigator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The revisit pages as the app opens them through the revisit provider (found by its route
 * group): the customer home's 回访 app (one customer's revisits), the revisit app of a push, a
 * revisit's detail, and the rule page saving the settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RevisitPagesTest : ServedTest() {
    /**
     * This is a getter, so each use reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Id 3 has status 2, an employee and a task. Id 4 has status 1 and an empty employee, which
     * the test uses to check a hidden state view.
     */
    private val page = """{"page":1,"total_page":1,"list":[
        {"id":3,"customer":"张三","phone":"13800000000","status":2,"info":"保养后回访","employee":"王小明","task_id":5,"created_at":1700000000},
        {"id":4,"customer":"李四","phone":"13900000000","status":1,"info":"洗车后回访","employee":"","task_id":0}]}"""

    /** The texts of the rows [list] shows, laid out 1080 × 4000. */
    private fun rowTexts(list: RecyclerView): List<String> {
        // The 4000 px height leaves room for both rows to be bound before their texts are read.
        layOut(list, 4000)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    @Test
    fun theCustomerHomesRevisitApp_opensTheCustomersRevisits_withTheServedList() {
        // The customer home loads by phone, and platformStatistics gives it a single app entry.
        server.put("api/v1/customer/detail", """{"customer_id":7,"name":"张三","phone":"13800000000"}""")
        server.put("api/v1/customer/platformStatistics", """{"list":[{"app_id":1021,"app_name":"回访","value":"2条"}]}""")
        server.put("api/v1/revisit/list", page)
        RouteNavigation("/customer/customerHome").putString("customer_phone", "13800000000").navigateContext(app)
        ShadowLooper.idleMainLooper()
        val home = open(CustomerHomeActivity::class.java, shadowOf(app).nextStartedActivity)
        val apps = home.findViewById<RecyclerView>(com.dorromex.youchelai.customer.R.id.rvOtherApp)
        // The single served app entry becomes the adapter's only row.
        waitFor { (apps.adapter as CustomerOtherAppAdapter).data.size == 1 }
        layOut(apps, 1920, exactHeight = false)
        apps.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        // The home activity starts the list, so the intent is taken from its shadow, not from the
        // application's.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VehicleRevisitListActivity::class.java.name, intent.component?.className)
        // The plate_no extra carries the customer's phone, not a plate.
        assertEquals("13800000000", intent.getStringExtra("plate_no"))
        val screen = open(VehicleRevisitListActivity::class.java, intent)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter as RevisitListAdapter).data.size == 2 }
        val shown = rowTexts(list)
        // Phone 13800000000 is expected formatted as [138 0000 0000], and status 2 as 已完成.
        assertTrue(shown.toString(), shown.containsAll(listOf("张三", "[138 0000 0000]", "保养后回访", "王小明", "已完成", "李四")))
        // Only a finished or closed revisit shows its state.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvState).visibility)
        val request = server.requests("api/v1/revisit/list").single()
        // One customer's list sends the phone as plate_no, type 1, an empty search and status [].
        assertEquals(listOf("13800000000", "1", "", "[]"), listOf("plate_no", "type", "search", "status").map { request.param(it) })
        // One customer's list has no search bar.
        assertFalse(screen.findViewById<View>(R.id.clSearch).isShown)
        // The screen's title text is 回访.
        assertTrue(texts(screen.window.decorView).contains("回访"))
    }

    @Test
    fun theRevisitApp_opensOnItsLists_andItsSettingsShowTheServedRules() {
        server.put("api/v1/revisit/list", page)
        server.put("api/v1/task/config", """[{"type":30,"status":1,"rules":[{"type":1,"is_auto":1,"users":[{"id":2,"name":"王小明"}]}]}]""")
        server.put(
            "api/v1/revisit/config",
            """{"completed":{"unity":3,"services":[{"service_name":"保养","day":7}]},"next_time":{"unity":0,"services":[]},
                "comment":[10,52],"sms":{"return_visit":2,"sms_reply":1,"dissatisfied":2}}"""
        )
        // The provider is found by its interface, and !! fails the test if none is registered.
        val service = ServiceLocator.getService(RevisitService::class.java)!!
        // toRevisit returns a nullable route, and !! requires it to be present.
        service.toRevisit()!!.navigate(app)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RevisitActivity::class.java.name, intent.component?.className)
        val screen = open(RevisitActivity::class.java, intent)

        // The first tab: the pending revisits (list type 1) with the search bar.
        waitFor { server.requests("api/v1/revisit/list").any { it.param("type") == "1" } }
        // Opening the screen alone requests list type 1.
        assertTrue(server.requests("api/v1/revisit/list").any { it.param("type") == "1" })

        // Switching to the settings tab is what loads the revisit and task configs.
        screen.findViewById<RadioButton>(R.id.rbSetting).performClick()
        val shown = { texts(screen.window.decorView) }
        // completed.unity 3 and the service 保养 with day 7 are expected joined as 统一3天;保养7天.
        waitFor { shown().contains("统一3天;保养7天") }
        assertTrue(shown().toString(), shown().containsAll(listOf(
            "统一3天;保养7天", "无", "1星、5星带文字", "订单完成后2天", "1（满意）2（一般）3（不满意）", "自动生成回访任务", "商户自动分配规则"
        )))
        // The task config request asks for type 30, the same type as the served entry.
        assertEquals("30", server.requests("api/v1/task/config").first().param("type"))
    }

    @Test
    fun aRevisitsDetail_showsTheServedRevisitAndItsOrder() {
        server.put(
            "api/v1/revisit/detail",
            """{"id":9,"customer":"张三","phone":"13800000000","info":"保养后回访","created_at":1700000000,
                "order":{"order_sn":"SN1","order_type":1,"svc_status":2,"plate_no":"粤B12345","pay_amount":12800,
                         "services":[{"service_name":"小保养","icon":""}],"created_at":1700000000}}"""
        )
        val service = ServiceLocator.getService(RevisitService::class.java)!!
        // openRevisit(9) should request the detail with id 9, as checked at the end.
        service.openRevisit(9).navigate(app)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RevisitDetailsActivity::class.java.name, intent.component?.className)
        val screen = open(RevisitDetailsActivity::class.java, intent)

        val shown = { texts(screen.window.decorView) }
        waitFor { shown().contains("保养后回访") }
        // One service in the served order gives 共1项服务.
        assertTrue(shown().toString(), shown().containsAll(listOf("张三", "13800000000", "保养后回访", "小保养", "共1项服务")))
        assertEquals("9", server.requests("api/v1/revisit/detail").single().param("id"))
    }

    @Test
    fun theRulePage_savesTheSettingsWithTheDaysTyped_andCloses() {
        // Only completed.unity and comment are set. The form should show unity 3 in etCount and
        // keep comment 10 in the saved body.
        val config = RevisitConfigEntity(completed = RevisitRuleEntity(unity = 3), comment = arrayListOf(10))
        RevisitNavigator.createRevisitRoute(1, config).navigate(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RevisitRuleActivity::class.java.name, intent.component?.className)
        val screen = open(RevisitRuleActivity::class.java, intent)
        val count = screen.findViewById<EditText>(R.id.etCount)
        assertEquals("3", count.text.toString())

        count.setText("5")
        // Saving sends the whole config, with the typed 5 replacing unity.
        screen.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/revisit/config").isNotEmpty() }
        val sent = server.requests("api/v1/revisit/config").single()
        // The save is sent as a PUT.
        assertEquals("PUT", sent.method)
        val body = JSONObject(sent.body)
        assertEquals(5, body.getJSONObject("completed").getInt("unity"))
        assertEquals(10, body.getJSONArray("comment").getInt(0))
        // The screen finishes only after saving, so finishing is awaited.
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    companion object {
        /**
         * Runs once, before any test of the class starts its Application.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
