package com.dorromex.youchelai.staff.home

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.honor.HonorActivity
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
import stub.server.ServerStandIn

/**
 * The personal profile (no caller in the tree: opened by class name with `uid`/`sid`, as the push
 * handler's own-account page would be): it asks for the member's detail on every resume and shows
 * it; its badge and certificate rows open the honours on their page, its salary row the salary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersonalProfileActivityTest : ServedTest() {
    @After
    fun logOut() = UserManager.saveUser(null)

    @Test
    fun profile_showsTheServedDetail_andOpensHonoursAndSalary() {
        UserManager.saveUser(UserEntity(uid = 7, shopInfo = ShopInfoEntity(sid = 3)))
        server.put(
            "api/v1/staff/detail",
            """{"base_info":{"uid":7,"sid":3,"name":"张三","phone":"13812345678",
                "post_name":[{"id":1,"name":"前台"},{"id":2,"name":"技师"}],
                "salary":{"least":300000,"post":50000,"performance":80000}},
               "badges":[{"service":[{"name":"洗车","get":true},{"name":"打蜡","get":false}]}]}"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ScreenNavigation("com.dorromex.youchelai.staff.home.PersonalProfileActivity").putInt("uid", 7).putInt("sid", 3)
            .navigate(app)
        ShadowLooper.idleMainLooper()
        val profile = open(PersonalProfileActivity::class.java, shadowOf(app).nextStartedActivity)
        waitFor { profile.viewModel.staffDetail.get()?.baseInfo?.name == "张三" }
        ShadowLooper.idleMainLooper()
        val request = server.requests("api/v1/staff/detail").last()
        assertEquals("7" to "3", request.param("uid") to request.param("sid"))
        assertEquals(
            listOf("张三", "138 1234 5678"),
            listOf(R.id.tvName, R.id.tvPhone).map { profile.findViewById<TextView>(it).text.toString() }
        )
        // The posts and how many badge services the member has.
        assertEquals(
            listOf("前台、技师", "1"),
            listOf(R.id.tvPosts, R.id.tvServiceCount).map { profile.findViewById<TextView>(it).text.toString() }
        )

        profile.findViewById<View>(R.id.llTitleCertificate).performClick()
        ShadowLooper.idleMainLooper()
        val honours = shadowOf(app).nextStartedActivity
        assertEquals(HonorActivity::class.java.name, honours.component!!.className)
        assertEquals(1, honours.getIntExtra("default_index", -1))

        profile.findViewById<View>(R.id.llSalary).performClick()
        ShadowLooper.idleMainLooper()
        val salary = profile.supportFragmentManager.fragments.filterIsInstance<SalaryDialog>().single()
        assertEquals("3000", salary.requireView().findViewById<TextView>(R.id.tvLeast).text.toString())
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
