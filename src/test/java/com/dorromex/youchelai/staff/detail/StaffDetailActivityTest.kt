package com.dorromex.youchelai.staff.detail

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.youchelai.ServedTest
import stub.server.ServerStandIn
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.youchelai.staff.honor.HonorActivity
import com.dorromex.youchelai.staff.honor.HonorAdapter
import com.dorromex.youchelai.staff.salary.SalaryDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A staff row opens the staff detail by class name: it asks for the member's detail and shows
 * the phone, the posts and the earned services; the own salary row shows the salary sheet, the
 * certificate row the honours.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StaffDetailActivityTest : ServedTest() {
    /**
     * Saves a null user after each test, undoing the login the test sets up.
     */
    @After
    fun logOut() = UserManager.saveUser(null)

    @Test
    fun staffRow_opensTheDetail_showingWhatWasServed_andTheSalary() {
        // Logs in as uid 7 of shop 3, the same member and shop the route below opens, so the
        // detail shown is the current user's own.
        UserManager.saveUser(UserEntity(uid = 7, shopInfo = ShopInfoEntity(sid = 3)))
        // Salary amounts are in hundredths: least 300000 is expected as "3000" on the salary
        // sheet. Two of the three services have get true, which gives the "已获得2项服务" count.
        server.put(
            "api/v1/staff/detail",
            """{"base_info":{"uid":7,"sid":3,"name":"张三","phone":"13812345678",
                "post_name":[{"id":1,"name":"前台"},{"id":2,"name":"技师"}],
                "salary":{"least":300000,"post":50000,"performance":80000}},
               "badges":[{"service":[{"name":"洗车","get":true},{"name":"打蜡","get":false},{"name":"镀晶","get":true}]}]}"""
        )
        // navigate only records the start request on Robolectric's shadow application; nothing is
        // launched until the intent is read back and opened.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        CatalogRouter.staffDetail(7, 3).navigate(app)
        // Runs work the router posted to the main looper, so the started intent exists before it
        // is read.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(StaffDetailActivity::class.java.name, started.component!!.className)
        // Opening from the very intent the route produced means the activity sees exactly the
        // extras the route put in.
        val activity = open(StaffDetailActivity::class.java, started)
        // The member's name serves as the signal that the view model has the server's detail;
        // polling avoids a fixed sleep.
        waitFor { activity.viewModel.staffDetail.get()?.baseInfo?.name == "张三" }
        // Idles again so the bindings triggered by the loaded detail reach the views before they
        // are read.
        ShadowLooper.idleMainLooper()
        val request = server.requests("api/v1/staff/detail").last()
        // The 7 and 3 passed to staffDetail arrive as the uid and sid query parameters of the
        // detail request.
        assertEquals("7" to "3", request.param("uid") to request.param("sid"))

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // "13812345678" is shown grouped 3-4-4, the two post names are joined with "、", and only
        // the get:true services are counted.
        assertEquals(
            listOf("138 1234 5678", "前台、技师", "已获得2项服务", "张三"),
            listOf(text(R.id.tvPhone), text(R.id.tvPost), text(R.id.tvServiceCount), text(R.id.tvName))
        )

        activity.findViewById<android.view.View>(R.id.llSalary).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SalaryDialog>().single()
        // least 300000 from the response is shown as 3000, divided by 100.
        assertEquals("3000", dialog.requireView().findViewById<TextView>(R.id.tvLeast).text.toString())

        // The certificate row opens the honours: the earned services of every badge, the job titles.
        activity.findViewById<android.view.View>(R.id.llRankCertificate).performClick()
        ShadowLooper.idleMainLooper()
        val honours = open(HonorActivity::class.java, shadowOf(app).nextStartedActivity)
        val pages = honours.findViewById<ViewPager2>(R.id.viewPager).adapter as HonorAdapter
        // The single badge gives the first page, where 打蜡 is dropped because its get is false. The
        // response has no job_title, so the second page is empty.
        assertEquals(listOf(listOf("洗车", "镀晶"), emptyList()), pages.data.map { page -> page.list.map { it.name } })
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
