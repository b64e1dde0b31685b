/*
 * Drives the staff app's commission shell under Robolectric, with each screen's data taken from
 * responses put on the shared server beforehand. The first test starts in the staff app's settings
 * tab and follows the 提成 row into the shell. There it checks the ranking, then the user's own
 * details, then the read-only rules, along with the request each step sends. The second test opens
 * the shell through the account service's commission route and checks that it lands on the
 * settings tab. Both tests first save an admin user in shop 3, and the ranking request's sid is
 * read from that user.
 */
package com.dorromex.youchelai.staff.app

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.CommissionActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.StaffActivity
import com.dorromex.youchelai.staff.detail.CommissionDetailFragment
import com.dorromex.youchelai.staff.list.CommissionRankingAdapter
import com.dorromex.youchelai.staff.list.CommissionRankingFragment
import com.dorromex.youchelai.staff.setting.CommissionSettingFragment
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
 * 提成 of the staff app's settings tab opens the commission shell on its ranking; the user's own
 * row switches to their commission details, and the tab bar to the commission rules. A commission
 * push opens the shell on the tab it names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommissionShellTest : ServedTest() {
    @Test
    fun settingsCommissionRow_opensTheShell_whoseTabsSwitch() {
        // The ranking request below must carry sid 3, taken from this saved user's shop, and uid 1
        // is what the details request later sends.
        UserManager.saveUser(UserEntity(uid = 1, name = "张三", isAdmin = 1, shopInfo = ShopInfoEntity(sid = 3, shopName = "一号店")))
        // Two ranked staff with 李四 first and the user second; the adapter is checked to keep this
        // served order.
        server.put(
            "api/v1/commission/ranking",
            """{"current_month":12000,"last_month":9000,"list":[{"uid":2,"name":"李四","rank":1,"level_name":"三星","compare":1},
               {"uid":1,"name":"张三","rank":2,"level_name":"二星","compare":-1}]}"""
        )
        val staffApp = open(StaffActivity::class.java)
        staffApp.findViewById<RadioButton>(R.id.rbSetting).performClick()
        // The settings tab adds a second fragment after the staff list, so waiting for two makes
        // the last fragment the settings page.
        waitFor { staffApp.supportFragmentManager.fragments.size == 2 }
        val settings = staffApp.supportFragmentManager.fragments.last().requireView()
        // Lays the page out so the RecyclerView has child views to click; child 3 is 提成, the
        // fourth row in the order 岗位名称, 技师星级与徽章, 提成分组, 提成.
        layOut(settings, 1920)
        settings.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(3).performClick()
        // The click's startActivity is only recorded by Robolectric; the shell is then opened by
        // hand with that intent so its extras reach it.
        val started = shadowOf(staffApp).nextStartedActivity
        assertEquals(CommissionActivity::class.java.name, started.component?.className)

        val shell = open(CommissionActivity::class.java, started)
        // The shell starts with the ranking fragment alone, and single() fails if any other
        // fragment is already added.
        val ranking = shell.supportFragmentManager.fragments.single() as CommissionRankingFragment
        val rows = ranking.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as CommissionRankingAdapter
        waitFor { rows.data.size == 2 }
        assertEquals(listOf("李四", "张三"), rows.data.map { it.name })
        assertEquals("3", server.requests("api/v1/commission/ranking").last().param("sid"))

        // The user's own row: their commission details (tab 1), of this month's construction.
        ranking.requireView().findViewById<View>(R.id.includeMineRanking).performClick()
        // Two waits, because the detail fragment is added first and its request to
        // api/v1/commission/detailed can come later.
        waitFor { shell.supportFragmentManager.fragments.any { it is CommissionDetailFragment } }
        waitFor { server.requests("api/v1/commission/detailed").isNotEmpty() }
        val detailed = server.requests("api/v1/commission/detailed").last()
        // uid 1 is the saved user's, and type 1 is the construction kind named above as this
        // month's.
        assertEquals("1" to "1", detailed.param("uid") to detailed.param("type"))
        assertTrue(shell.findViewById<RadioButton>(R.id.rbMine).isChecked)

        // 规则: the commission settings, read-only.
        shell.findViewById<RadioButton>(R.id.rbRule).performClick()
        // The settings fragment can be added before it is shown, so the wait also requires
        // isVisible.
        waitFor { shell.supportFragmentManager.fragments.any { it is CommissionSettingFragment && it.isVisible } }
        val rules = shell.supportFragmentManager.fragments.single { it is CommissionSettingFragment }
        assertTrue(texts(rules.requireView()).contains("提成规则"))
    }

    @Test
    fun commissionPush_opensTheShellOnItsTab() {
        UserManager.saveUser(UserEntity(uid = 1, isAdmin = 1, shopInfo = ShopInfoEntity(sid = 3)))
        // Construction type 1 is switched on and type 2 off, and the wait below expects
        // constructionState to read 1 from this setting.
        server.put("api/v1/commission/setting", """{"email":"","list":[{"type":1,"state":1},{"type":2,"state":0}]}""")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // toCommission(3) builds the route to the shell's third tab, which the check below finds
        // as rbSetting; it navigates from the application context, so the started intent is read
        // off the application's shadow.
        ServiceLocator.getService(AccountService::class.java)!!.toCommission(3)!!.navigateContext(app)
        // Runs the main looper so the navigation's startActivity is recorded before
        // nextStartedActivity is read.
        ShadowLooper.idleMainLooper()
        val shell = open(CommissionActivity::class.java, shadowOf(app).nextStartedActivity)

        assertTrue(shell.findViewById<RadioButton>(R.id.rbSetting).isChecked)
        val settings = shell.supportFragmentManager.fragments.single() as CommissionSettingFragment
        waitFor { settings.viewModel.constructionState.get() == 1 }
        assertTrue(texts(settings.requireView()).contains("设置"))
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
