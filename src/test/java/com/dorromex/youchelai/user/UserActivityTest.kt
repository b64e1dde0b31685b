package com.dorromex.youchelai.user

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.record.query.QueryRecordActivity
import com.dorromex.youchelai.user.info.PersonalInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * 个人中心 (/user/user): the cached user, the balance and query counts the server gives, the
 * rows to personal info, the balance and the query records; an empty balance shows ¥0.00 and a
 * real-name state changed on the server is kept with the cached user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserActivityTest : ServedTest() {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun logOut() = AuthorityTool.logout()

    private fun openCentre(): UserActivity {
        UserManager.saveUser(
            UserEntity(
                uid = 7, name = "张三", phone = "13800000000", postName = arrayListOf("店长", "技师"),
                shopInfo = ShopInfoEntity(sid = 3, shopName = "一号店")
            )
        )
        AuthorityTool.setToken("tk-7")
        RouteNavigation("/user/user").navigateContext(app)
        ShadowLooper.idleMainLooper()
        return open(UserActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun centre_showsTheUserAndTheServedCounts_andOpensItsRows() {
        server.put("api/v1/authUser/personCenter", """{"account":12.5,"query_success_count":3,"query_count":5,"auth_true_name":1}""")
        val screen = openCentre()
        waitFor { screen.binding.tvQueryCount.text.isNotEmpty() }

        val shown = texts(screen.binding.root)
        assertTrue(shown.toString(), shown.containsAll(listOf("张三 · 店长、技师", "13800000000", "一号店", "¥12.5", "3/5")))
        // The user was refreshed for the cached shop and uid before the centre's data was asked.
        val refresh = server.requests("api/v1/authUser/info").first()
        assertEquals(listOf("3", "7"), listOf(refresh.param("sid"), refresh.param("uid")))
        // The server's real-name state is kept with the cached user.
        assertEquals(1, UserManager.getUser()!!.authTrueName)

        screen.binding.flPersonalInfo.performClick()
        val info = shadowOf(app).nextStartedActivity ?: shadowOf(screen).nextStartedActivity
        assertEquals(PersonalInfoActivity::class.java.name, info.component?.className)
        assertEquals(listOf(7, 3), listOf(info.extras!!.getInt("uid"), info.extras!!.getInt("sid")))

        screen.binding.flBalance.performClick()
        val balance = shadowOf(app).nextStartedActivity ?: shadowOf(screen).nextStartedActivity
        assertEquals(com.dorromex.youchelai.user.balance.AccountActivity::class.java.name, balance.component?.className)

        screen.binding.flQuery.performClick()
        val records = shadowOf(app).nextStartedActivity ?: shadowOf(screen).nextStartedActivity
        assertEquals(QueryRecordActivity::class.java.name, records.component?.className)
    }

    @Test
    fun centre_withAnEmptyBalance_showsZero_andWithoutAUserGoesToLogin() {
        server.put("api/v1/authUser/personCenter", """{"account":0,"query_success_count":0,"query_count":2}""")
        val screen = openCentre()
        waitFor { screen.binding.tvQueryCount.text.isNotEmpty() }

        assertEquals("¥0.00", screen.binding.tvBalance.text.toString())
        assertEquals("0/2", screen.binding.tvQueryCount.text.toString())
        assertEquals(View.VISIBLE, screen.binding.flPersonalInfo.visibility)

        // With no cached user the centre hides the personal info row and sends to the login screen.
        UserManager.saveUser(null)
        val vm = UserViewModel()
        assertTrue(!vm.personalInfoVisible.get())
        ShadowLooper.idleMainLooper()
        val login = shadowOf(app).nextStartedActivity
        assertTrue(login?.component?.className.toString(), login?.component?.className.orEmpty().endsWith("LoginActivity"))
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
