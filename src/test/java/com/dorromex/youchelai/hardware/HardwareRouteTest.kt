package com.dorromex.youchelai.hardware

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.ServedTest
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The hardware pages' tests: the group table is out, so each route is registered as that table registers it. */
abstract class HardwareRouteTest : ServedTest() {
    /** Goes [navigation]'s route (registered under [path]) and opens what it starts. */
    protected fun <T : Activity> openRoute(navigation: RouteNavigation, path: String, type: Class<T>): T {
        addRouteItem(RouteItem(path, type.name, "", ""))
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        navigation.navigateContext(app)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return open(type, intent)
    }
}
