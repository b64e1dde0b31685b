package com.dorromex.youchelai.hardware

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The hardware pages' tests: each page is opened through its route in the hardware group table. */
abstract class HardwareRouteTest : ServedTest() {
    /** Goes [navigation]'s route and opens what it starts. */
    protected fun <T : Activity> openRoute(navigation: RouteNavigation, type: Class<T>): T {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        navigation.navigateContext(app)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return open(type, intent)
    }
}
