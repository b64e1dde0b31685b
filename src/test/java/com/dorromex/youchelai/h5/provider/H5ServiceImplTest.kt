/*
 * Fetches the H5 service through ServiceLocator after the same setup the app does, asks it for an
 * H5 page navigator, and checks the started intent that Robolectric recorded: H5Activity, with the
 * given url and entrance as extras. The setup runs in this order before getService, whose result
 * is forced non-null, so a missing registration fails the test at that line.
 */
package com.dorromex.youchelai.h5.provider

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.application.RouteTables
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.h5.view.H5Activity
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class H5ServiceImplTest {
    @Test
    fun theService_startsX5_andOpensAnH5PageWithItsUrlAndEntrance() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppUtil.context = app
        RouteTables.register()
        ServiceLocator.init(app, false)
        TheRouter.init(app)
        val service = ServiceLocator.getService(IH5Service::class.java)!!

        // The app's start runs this once privacy is agreed; on the JVM there is no X5 core to load.
        service.initX5Sdk()

        service.toH5Activity("agreement/#/privacy", h5Entrance = H5Entrance.TASK).navigateContext(app)
        // nextStartedActivity takes the latest intent started from the application context, which
        // is where it lands because the navigator was given app rather than an activity.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(H5Activity::class.java.name, started.component!!.className)
        assertEquals("agreement/#/privacy", started.getStringExtra("index_url"))
        assertEquals(H5Entrance.TASK, started.getSerializableExtra("h5_entrance"))
    }
}
