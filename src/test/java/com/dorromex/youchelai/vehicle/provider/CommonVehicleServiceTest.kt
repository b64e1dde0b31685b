/*
 * Drives common's VehicleService through the locator, the way other modules reach it. The test
 * first serves a vehicle index and opens the detail page for 粤B12345. It then waits until that
 * page has asked the reception completeness endpoint for the same plate. Next it takes each
 * navigation member's return value and hands it to openedBy or assertOpens, which check the page
 * class and its extras. The server keeps every request it receives, so the request checks read
 * what the opened page actually sent.
 */
package com.dorromex.youchelai.vehicle.provider

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.provider.VehicleService
import com.dorromex.youchelai.common.provider.assertOpens
import com.dorromex.youchelai.common.provider.openedBy
import com.dorromex.youchelai.home.entity.SystemNoticeEntity
import com.dorromex.youchelai.home.notice.SystemNoticeDetailActivity
import com.dorromex.youchelai.receptionvehicle.driver.OwnerAndContactActivity
import com.dorromex.youchelai.receptionvehicle.mileage.AddMileageActivity
import com.dorromex.youchelai.receptionvehicle.mileage.MileageAndMaintenanceActivity
import com.dorromex.youchelai.receptionvehicle.tire.TireSizeActivity
import com.dorromex.youchelai.vehicle.detail.VehicleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * common's VehicleService, answered by the vehicle provider: the vehicle detail page asks it for an
 * added vehicle's completeness, and its navigation members open the reception's pages, the vehicle
 * detail and the system notice with the extras those pages read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonVehicleServiceTest : ServedTest() {
    @Test
    fun vehicleService_loadsTheDetailsCompleteness_andOpensTheVehiclePages() {
        // The index is served before the page opens, so the page's first load finds an answer; its
        // plate matches the extra passed below.
        server.put(
            "api/v1/vehicle/index",
            """{"vehicle":{"plate_no":"粤B12345","created_time":1700000000,"from_id":1},"topVehicleInfo":{"plate_no":"粤B12345"}}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleDetailActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        open(VehicleDetailActivity::class.java, intent)
        // Each attempt idles the main looper so that work posted by the page can run; without this
        // the completeness request might never be sent and the condition would stay false.
        waitFor { ShadowLooper.idleMainLooper(); server.requests("api/v1/reception/completeness").isNotEmpty() }
        assertEquals("粤B12345", server.requests("api/v1/reception/completeness").first().param("plate_no"))

        // The !! fails the test here if no provider is registered for the interface.
        val service = ServiceLocator.getService(VehicleService::class.java)!!
        val info = TopVehicleInfoEntity(plateNo = "粤B12345", modelId = "M7")
        assertOpens(service.openVehicleDetailByPlate("粤B12345"), VehicleDetailActivity::class.java, "plate_no" to "粤B12345")
        assertOpens(service.toMileageRecord("粤B12345", true), MileageAndMaintenanceActivity::class.java, "plate_no" to "粤B12345", "is_from_internal" to true)
        // toOwnerContact and toAddMileage take the whole entity, so assertVehiclePage checks that
        // both its plate and its model id M7 arrive in the parcel.
        assertVehiclePage(service.toOwnerContact(info), OwnerAndContactActivity::class.java)
        assertVehiclePage(service.toAddMileage(info), AddMileageActivity::class.java)
        assertVehiclePage(service.toTireSpecifications("粤B12345", "M7"), TireSizeActivity::class.java)
        // The push's extra is JSON text, and the notice page takes id 8 from it; title and content
        // come from the push's own fields.
        val notice = openedBy(service.toNotice(PushEntity(title = "停机维护", content = "今晚停机", extra = """{"type":0,"id":8}""")))!!
        assertEquals(SystemNoticeDetailActivity::class.java.name, notice.component!!.className)
        @Suppress("DEPRECATION")
        val entity = notice.getParcelableExtra<SystemNoticeEntity>("notice")!!
        assertEquals(listOf(8, "停机维护", "今晚停机"), listOf(entity.id, entity.title, entity.content))
    }

    /** [page] opened with the vehicle 粤B12345 of model M7 as its "vehicle_info" */
    private fun assertVehiclePage(navigation: Any?, page: Class<*>) {
        // openedBy gives a nullable Intent, so the !! makes a navigation that opens nothing fail
        // at this line.
        val intent = openedBy(navigation)!!
        assertEquals(page.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        val info = intent.getParcelableExtra<TopVehicleInfoEntity>("vehicle_info")!!
        assertEquals(listOf("粤B12345", "M7"), listOf(info.plateNo, info.modelId))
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
