/*
 * Opens home apps through HomeTool2.toApp from a test host and reads which activity Robolectric
 * recorded as started. It then opens that activity with the recorded intent and checks the URL its
 * WebView loaded. The settlement test switches the saved user's admin flag between calls. The
 * business statistics test opens through a route and fires page-finished by hand to see the chosen
 * business ids passed in. The settings test expects no new start while a settings screen is open.
 */
package com.dorromex.youchelai.home

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.h5.base.BaseH5Activity
import com.dorromex.youchelai.home.business.BusinessStatisticsActivity
import com.dorromex.youchelai.home.entity.BusinessFilterEntity
import com.dorromex.youchelai.home.merchant.MerchantStatisticsActivity
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.youchelai.home.tool.HomeTool2
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.user.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * The home's web pages: 应用市场 and 结算账户 (商户统计, for a manager only) as their home apps open
 * them (HomeTool2.toApp), and 商机统计 (from the business feed's filter), which hands the page the
 * businesses chosen. 系统设置's app brings an open settings screen forward instead of opening another.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeH5PagesTest : ServedTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            ServerStandIn.shared()
        }
    }

    /**
     * The application context, whose shadow records the intents of started activities.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Logging out after each test keeps a saved user from reaching the next test's manager check.
     */
    @After
    fun forgetUser() {
        AuthorityTool.logout()
    }

    /**
     * Returns null when toApp starts nothing. Idling the main looper first lets any start posted
     * to it be recorded. nextStartedActivity also consumes the intent it returns.
     */
    private fun startedBy(code: AppCodeEnum): Intent? {
        val host = open(TestHostActivity::class.java)
        HomeTool2.toApp(host, code.code)
        ShadowLooper.idleMainLooper()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * The web view's view is cast to WebView so Robolectric's shadow can report the last loaded
     * URL.
     */
    private fun BaseH5Activity<*, *>.web() = webView!!.view as WebView

    @Test
    fun appMarketApp_opensTheAppMarketPage_onTheH5Address() {
        val intent = startedBy(AppCodeEnum.APP_MARKET)
        assertEquals(AppMarketActivity::class.java.name, intent?.component?.className)

        val page = open(AppMarketActivity::class.java, intent)
        // The app market page loads the server's base URL itself.
        assertEquals(server.baseUrl(), shadowOf(page.web()).lastLoadedUrl)
    }

    @Test
    fun settlementAccountApp_opensMerchantStatistics_forAManagerOnly() {
        UserManager.saveUser(UserEntity(uid = 7, isAdmin = 0))
        // With isAdmin 0, toApp starts no activity.
        assertNull(startedBy(AppCodeEnum.SETTLEMENT_ACCOUNT))

        UserManager.saveUser(UserEntity(uid = 7, isAdmin = 1))
        val intent = startedBy(AppCodeEnum.SETTLEMENT_ACCOUNT)
        assertEquals(MerchantStatisticsActivity::class.java.name, intent?.component?.className)
        val page = open(MerchantStatisticsActivity::class.java, intent)
        assertEquals(server.baseUrl(), shadowOf(page.web()).lastLoadedUrl)
    }

    @Test
    fun businessStatistics_loadsItsPage_andHandsItTheChosenBusinesses() {
        val page = openRoute(RouteNavigator.toBusinessStatistics(BusinessFilterEntity(arrayListOf(320))), BusinessStatisticsActivity::class.java)
        val web = page.web()
        val shadow = shadowOf(web)
        assertEquals(server.baseUrl() + "nicheStatistics/", shadow.lastLoadedUrl)

        // Robolectric does not finish page loads, so the client's onPageFinished is called by
        // hand. After idling, the page's latest load is a call whose argument list ends with the
        // chosen id 320.
        shadow.webViewClient.onPageFinished(web, shadow.lastLoadedUrl)
        ShadowLooper.idleMainLooper()
        val last = shadow.lastLoadedUrl
        assertTrue(last, last.contains("nicheStatisticsBusinessNumber") && last.endsWith("[320])"))
        val title = page.findViewById<TitleLayout>(R.id.titleLayout).getTitleTextView().text.toString()
        assertEquals(page.getString(R.string.home_business_follow), title)
    }

    @Test
    fun systemSettingApp_bringsAnOpenSettingsScreenForward_insteadOfOpeningAnother() {
        UserManager.saveUser(UserEntity(uid = 7))
        open(SettingActivity::class.java)
        // With a settings activity already open, toApp records no new start.
        assertNull(startedBy(AppCodeEnum.SYSTEM_SETTING))
    }
}
