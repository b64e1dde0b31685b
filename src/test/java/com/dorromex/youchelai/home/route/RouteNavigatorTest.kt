package com.dorromex.youchelai.home.route

import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.home.HomeActivity
import com.dorromex.youchelai.home.entity.SystemNoticeEntity
import com.dorromex.youchelai.home.notice.SystemNoticeDetailActivity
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
 * The app's routes reach the home screens: /main/main opens HomeActivity, and a tab route carries the
 * page HomeActivity opens on; the home group's routes open their screens with what they carry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteNavigatorTest {
    @Test
    fun tabRoute_opensHomeActivity_onThatPage() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        RouteNavigator.navigateToTab(2).navigateContext(app)
        ShadowLooper.idleMainLooper()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertEquals(2, next?.getIntExtra("default_tab_index", -1))
    }

    @Test
    fun homeGroupRoute_opensItsScreen_withTheNotice() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        RouteNavigator.navigateToSystemNotice(SystemNoticeEntity(id = 3, title = "停机维护")).navigateContext(app)
        ShadowLooper.idleMainLooper()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(SystemNoticeDetailActivity::class.java.name, next?.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(3, next?.getParcelableExtra<SystemNoticeEntity>("notice")?.id)
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
