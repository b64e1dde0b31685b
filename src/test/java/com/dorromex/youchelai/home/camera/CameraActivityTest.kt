package com.dorromex.youchelai.home.camera

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.push.provider.IPushService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * 到店车辆 as a page of its own (the activity's class; nothing in the app opens it): after the
 * vehicle groups and the saved filter it lists the arrivals with the day's figures and shows the
 * saved filter switch; switching it off saves the switch and reloads; a 车辆管理 push (type 200)
 * reloads the list, a push of another type does not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraActivityTest : ServedTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            ServerStandIn.shared()
        }
    }

    @Test
    fun listsTheArrivals_savesTheFilterSwitch_andReloadsOnAVehiclePush() {
        server.put("api/v1/vehicle/groups", "[]")
        server.put("api/v1/camera/filter", """{"switch":1}""")
        server.put(
            "api/v1/camera/vehicleList",
            """{"list":[{"vehicle":{"plate_no":"粤B12345"}},{"vehicle":{"plate_no":"粤A67890"}}],"page":1,"total_page":1,"total_count":2,"passing_vehicles":1,"reception_area_vehicles":1}"""
        )
        val screen = open(CameraActivity::class.java)
        waitFor { screen.adapter.data.size == 2 && screen.binding.includeFilter.cbFilterSwitch.isChecked }

        assertEquals(listOf("粤B12345", "粤A67890"), screen.adapter.data.map { it.vehicle.plateNo })
        assertTrue(texts(screen.binding.includeHeader.root).containsAll(listOf("过路 1", "接待区 1")))

        val loads = server.requests("api/v1/camera/vehicleList").size
        screen.binding.includeFilter.cbFilterSwitch.performClick()
        waitFor { server.requests("api/v1/camera/vehicleList").size > loads }
        assertTrue(server.requests("api/v1/camera/filterSwitch").single().body.contains("\"switch\":2"))

        val push = ServiceLocator.getService(IPushService::class.java)!!
        val before = server.requests("api/v1/camera/vehicleList").size
        push.dispatchPush(PushEntity(type = 300))
        waitFor(attempts = 10) { false }
        assertEquals(before, server.requests("api/v1/camera/vehicleList").size)
        push.dispatchPush(PushEntity(type = 200))
        waitFor { server.requests("api/v1/camera/vehicleList").size > before }
        assertEquals(before + 1, server.requests("api/v1/camera/vehicleList").size)
    }
}
