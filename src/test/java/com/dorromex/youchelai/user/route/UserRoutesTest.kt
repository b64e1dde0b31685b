/*
 * Starts the real application class so its start-up runs. It then checks each route path against
 * the screen it opens, and checks that the user service can be looked up by its interface. The
 * shared server instance and the logged-in state are reset after each test. Both tests read
 * Robolectric's record of started activities or the service registry, not any screen content.
 */
package com.dorromex.youchelai.user.route

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.provider.IUserService
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.user.about.AboutActivity
import com.dorromex.youchelai.user.about.AboutVersionActivity
import com.dorromex.youchelai.user.cache.UserCacheActivity
import com.dorromex.youchelai.user.feedback.FeedbackActivity
import com.dorromex.youchelai.user.info.PersonalInfoActivity
import com.dorromex.youchelai.user.list.CertificateBadgeListActivity
import com.dorromex.youchelai.user.modifypwd.ModifyPasswordActivity
import com.dorromex.youchelai.user.realname.RealNameActivity
import com.dorromex.youchelai.user.recharge.RechargeSuccessActivity
import com.dorromex.youchelai.user.record.VersionRecordActivity
import com.dorromex.youchelai.user.setting.SettingActivity
import com.dorromex.youchelai.user.wallpaper.PreviewWallpaperActivity
import com.dorromex.youchelai.user.wallpaper.WallpaperActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The user group's routes reach their screens under the app's start, and other modules find the
 * user service through the router.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRoutesTest {
    /**
     * The shared instance returned by ServerStandIn.shared(), so its answers and recorded requests
     * are cleared after each test.
     */
    private val server = ServerStandIn.shared()

    @After
    fun tearDown() {
        AuthorityTool.logout()
        server.reset()
    }

    @Test
    fun eachUserRoute_opensItsScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Maps each path to its expected screen. mapOf keeps insertion order, so routes are tried
        // in the order listed and a failure names the first path that went wrong.
        val routes = mapOf(
            "/user/setting" to SettingActivity::class.java,
            "/user/about" to AboutActivity::class.java,
            "/user/aboutVersion" to AboutVersionActivity::class.java,
            "/user/feedback" to FeedbackActivity::class.java,
            "/user/modifyPassword" to ModifyPasswordActivity::class.java,
            "/user/userCache" to UserCacheActivity::class.java,
            "/user/versionRecord" to VersionRecordActivity::class.java,
            "/user/wallpaper" to WallpaperActivity::class.java,
            "/user/previewWallpaper" to PreviewWallpaperActivity::class.java,
            "/user/personalInfo" to PersonalInfoActivity::class.java,
            "/user/certificateBadgeList" to CertificateBadgeListActivity::class.java,
            "/user/realName" to RealNameActivity::class.java,
            "/user/rechargeSuccess" to RechargeSuccessActivity::class.java,
            "/user/account" to com.dorromex.youchelai.user.balance.AccountActivity::class.java,
            "/user/recharge" to com.dorromex.youchelai.user.recharge.RechargeActivity::class.java,
        )
        routes.forEach { (path, screen) ->
            RouteNavigation(path).navigateContext(app)
            ShadowLooper.idleMainLooper()
            // The path is the assertion message. nextStartedActivity also removes the intent from
            // Robolectric's queue, so each check sees only the intent of the route just navigated.
            // A route that started nothing gives null.
            assertEquals(path, screen.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun userService_isFoundByItsInterface_andGivesTheToken() {
        // A user and a token are saved first so the service has a token to give; "tk-7" must come
        // back unchanged.
        UserManager.saveUser(UserEntity(uid = 7, name = "张三"))
        AuthorityTool.setToken("tk-7")

        // Looked up only by interface, as another module would, without naming the implementing
        // class.
        val service = ServiceLocator.getService(IUserService::class.java)

        assertEquals("tk-7", service?.getToken())
    }
}
