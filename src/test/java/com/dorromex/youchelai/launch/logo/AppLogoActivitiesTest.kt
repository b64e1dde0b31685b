/*
 * Checks every AppLogoEnum entry against the manifest: getActivityInfo throws
 * NameNotFoundException when no activity of that class name is declared, and the returned name
 * must match. The test then loads the class by name and drives it through Robolectric's
 * create-to-resume setup.
 */
package com.dorromex.youchelai.launch.logo

import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.launch.constant.AppLogoEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Each launcher-icon activity AppLogoEnum names is declared and starts. */
@RunWith(RobolectricTestRunner::class)
class AppLogoActivitiesTest {
    @Test
    fun everyLogoTheEnumNames_isADeclaredActivityThatStarts() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppLogoEnum.values().forEach { logo ->
            val info = app.packageManager.getActivityInfo(ComponentName(app, logo.className), 0)
            assertEquals(logo.className, info.name)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(logo.className) as Class<android.app.Activity>
            // Any exception thrown while the activity is created or resumed fails the test, so
            // "starts" means these lifecycle steps finish without throwing.
            Robolectric.buildActivity(type).setup()
        }
    }
}
