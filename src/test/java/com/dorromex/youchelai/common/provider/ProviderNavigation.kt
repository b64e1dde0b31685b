package com.dorromex.youchelai.common.provider

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.PageNavigation
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.tool.RouterProvider
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * What the provider tests share: goes a provider member's navigation from the application, as a
 * caller without a page does, and gives the intent it started (null: it opened nothing).
 */
fun openedBy(navigation: Any?): Intent? {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    when (navigation) {
        is RouteNavigation -> navigation.navigateContext(app)
        is PageNavigation -> navigation.navigate(app)
        is RouterProvider.ScreenNavigation -> navigation.navigate(app)
    }
    ShadowLooper.idleMainLooper()
    return shadowOf(app).nextStartedActivity
}

/** Asserts that [navigation] opens [page] with the [extras] given (each read back as the page reads it). */
fun assertOpens(navigation: Any?, page: Class<*>, vararg extras: Pair<String, Any?>) {
    val intent = openedBy(navigation)
    assertEquals(page.name, intent?.component?.className)
    @Suppress("DEPRECATION")
    extras.forEach { (key, value) -> assertEquals(key, value, intent!!.extras?.get(key)) }
}
