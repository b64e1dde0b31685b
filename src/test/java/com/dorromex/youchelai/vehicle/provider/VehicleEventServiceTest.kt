/*
 * Looks up EventService through the locator and checks that one value set on its refresh event
 * reaches a forever observer exactly once after the main looper idles. It then checks that the
 * event service's group-setting navigation opens the group editor.
 */
package com.dorromex.youchelai.vehicle.provider

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.provider.EventService
import com.dorromex.youchelai.common.provider.assertOpens
import com.dorromex.youchelai.vehicle.group.EditVehicleGroupActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * Common's EventService as its callers find it: a refresh one page announces reaches the pages
 * observing it, and the vehicle detail's no-group prompt opens the group settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleEventServiceTest {
    /**
     * This runs once before any test of the class, so the server is up before Robolectric starts
     * the Application for the first test.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }

    @Test
    fun refreshReachesObservers_andGroupSettingOpens() {
        var heard = 0
        // heard can end at 1 only if observing does not first replay an earlier value, so the
        // event must hold no value when this test starts.
        ServiceLocator.getService(EventService::class.java)!!.refreshEvent().observeForever { heard++ }
        ServiceLocator.getService(EventService::class.java)!!.refreshEvent().setValue(Unit)
        ShadowLooper.idleMainLooper()
        assertEquals(1, heard)

        // The event service's group-setting navigation opens the same EditVehicleGroupActivity as
        // IVehicleService's getGroupSettingRoute.
        assertOpens(ServiceLocator.getService(EventService::class.java)!!.toGroupSetting(), EditVehicleGroupActivity::class.java)
    }
}
