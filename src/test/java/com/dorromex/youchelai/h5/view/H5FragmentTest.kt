/*
 * Gets an H5 fragment from the H5 service after the app's route setup, adds it to a host activity
 * and checks that the absolute url it was given is loaded as is, with no base url prefix.
 */
package com.dorromex.youchelai.h5.view

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.application.RouteTables
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.h5.provider.IH5Service
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class H5FragmentTest {
    @Test
    fun h5Fragment_fromTheService_loadsItsPageOnceShown() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppUtil.context = app
        CacheTool.initCache(app)
        RouteTables.register()
        ServiceLocator.init(app, false)
        TheRouter.init(app)
        val fragment = ServiceLocator.getService(IH5Service::class.java)!!.getH5Fragment("http://127.0.0.1/statistics")
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        // commitNow attaches the fragment at once; idling the main looper then runs anything it
        // posted before the url is read.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()

        // Cast to H5Fragment to reach its web view, then to the platform WebView for Robolectric's
        // shadow.
        val page = (fragment as H5Fragment).webView!!.view as android.webkit.WebView
        assertEquals("http://127.0.0.1/statistics", shadowOf(page).lastLoadedUrl)
    }
}
