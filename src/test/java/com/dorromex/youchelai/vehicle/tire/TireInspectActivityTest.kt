/*
 * Opens the tyre inspection with a vehicle_info entity and checks the draft that the page keeps on
 * the device through InspectionLocalStore. The first test serves the tyres the reception recorded.
 * It checks that a new draft takes each tyre's brand, size and production week by tyre type, and
 * that four wheel rows are listed. It also checks that confirming while a tyre is unchecked shows
 * a toast and sends no report. The second test saves a draft first. It checks that neither opening
 * the page nor asking for the tyres again through loadTireInfo(false) overwrites entries already
 * in the draft, including its mileage.
 */
package com.dorromex.youchelai.vehicle.tire

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.TirePropertyEnum
import com.dorromex.youchelai.vehicle.entity.VehicleTireEntity
import com.dorromex.youchelai.vehicle.provider.VehicleServiceImpl
import com.dorromex.youchelai.vehicle.tool.InspectionLocalStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorromex.youchelai.application.Application
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The tyre inspection of a vehicle (/vehicle/tireInspect, "vehicle_info" as VehicleRouter
 * .toTireInspection passes it): the tyres the reception recorded (TireService, the vehicle
 * provider) fill a new draft's brand, size and week, the four tyres are listed; a report is not
 * sent while a tyre's required checks are open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TireInspectActivityTest : ServedTest() {
    @Test
    fun theRecordedTyresFillTheDraft_anOpenTyreStopsTheReport() {
        server.put(
            "api/v1/reception/tireInfo",
            """{"tire_info":{"tire_list":[
                {"tire_type":1,"tire":{"brand":"米其林","width":205,"ratio":55,"wheel_diameter":16,"product_year":2024,"product_week":12}},
                {"tire_type":2,"tire":{"brand":"普利司通","width":215,"ratio":60,"wheel_diameter":17}}]}}"""
        )
        server.put("api/v1/vehicle/topInfo", """{"topVehicleInfo":{"plate_no":"粤B12345","mileage":12000,"model_id":"88"}}""")
        // The vehicle provider (the tyres the reception recorded) is found through the vehicle group table.
        run {
            val info = TopVehicleInfoEntity().apply { plateNo = "粤B12345"; mileage = 12000; modelId = "88" }
            val intent = Intent(ApplicationProvider.getApplicationContext(), TireInspectActivity::class.java)
                .putExtra("vehicle_info", info)
            val activity = open(TireInspectActivity::class.java, intent)
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            // The main looper is idled inside the wait so that posted main-thread work runs. Four
            // rows appear, one per wheel, although only two tyres are served.
            waitFor { ShadowLooper.idleMainLooper(); (list.adapter?.itemCount ?: 0) == 4 }
            val asked = server.requests("api/v1/reception/tireInfo").first()
            // The tyre request is asked by the plate and model id taken from the vehicle_info
            // extra.
            assertEquals(listOf("粤B12345", "88"), listOf(asked.param("plate_no"), asked.param("model_id")))
            layOut(list, 2000, exactHeight = false)
            assertEquals("左前轮", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvName).text.toString())

            // The draft is keyed by plate, and the !! fails the test if opening the page saved
            // none.
            val draft = InspectionLocalStore.load("粤B12345")!!
            fun property(tire: TireTypeEnum, type: TirePropertyEnum) =
                draft.tires.first { it.tireType == tire }.tirePropertyList.first { it.propertyType == type }.content
            assertEquals(12000, draft.mile)
            assertEquals("米其林", property(TireTypeEnum.LEFT_FRONT, TirePropertyEnum.TIRE_BRAND))
            // Width 205, ratio 55 and wheel_diameter 16 are joined as 205/55R16. product_year 2024
            // and product_week 12 become 2024年第12周.
            assertEquals("205/55R16", property(TireTypeEnum.LEFT_FRONT, TirePropertyEnum.TIRE_SPECIFICATION))
            assertEquals("2024年第12周", property(TireTypeEnum.LEFT_FRONT, TirePropertyEnum.PRODUCTION_DATE))
            // The right-front tyre (tire_type 2) gets its own served brand, so served tyres are
            // matched to draft tyres by tire type, not by their position in the list.
            assertEquals("普利司通", property(TireTypeEnum.RIGHT_FRONT, TirePropertyEnum.TIRE_BRAND))

            // No tyre has been checked yet, so confirming stops at the first open tyre, the left
            // front, and shows a toast naming it.
            activity.findViewById<android.view.View>(R.id.btnConfirm).performClick()
            waitFor { ShadowLooper.idleMainLooper(); ShadowToast.getLatestToast() != null }
            assertEquals("左前未检测完成", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
            // No request reaches tireReport while any tyre is still open.
            assertEquals(0, server.requests("api/v1/vehicle/tireReport").size)
        }
    }

    @Test
    fun aKeptDraft_keepsItsEntries_alsoWhenTheTyresAreAskedAgain() {
        server.put("api/v1/reception/tireInfo", """{"tire_info":{"tire_list":[{"tire_type":1,"tire":{"brand":"米其林"}}]}}""")
        server.put("api/v1/vehicle/topInfo", """{"topVehicleInfo":{"plate_no":"粤B54321","mileage":12000,"model_id":"88"}}""")
        fun brand(vehicle: VehicleTireEntity, tire: TireTypeEnum) =
            vehicle.tires.first { it.tireType == tire }.tirePropertyList.first { it.propertyType == TirePropertyEnum.TIRE_BRAND }
        // The draft is saved before the page opens. Its mileage is 15000 against the vehicle's
        // 12000, and its left-front brand differs from the served one.
        val kept = VehicleTireEntity("粤B54321", 15000)
        brand(kept, TireTypeEnum.LEFT_FRONT).content = "倍耐力"
        InspectionLocalStore.save(kept)
        val info = TopVehicleInfoEntity().apply { plateNo = "粤B54321"; mileage = 12000; modelId = "88" }
        val intent = Intent(ApplicationProvider.getApplicationContext(), TireInspectActivity::class.java)
            .putExtra("vehicle_info", info)
        val activity = open(TireInspectActivity::class.java, intent)
        // The wait lasts until the tyres are loaded, so the checks below run after the served
        // brand could have been applied to the draft.
        waitFor { ShadowLooper.idleMainLooper(); activity.viewModel.tireInfoList.value != null }
        // The kept brand wins over the served one, and the kept mileage 15000 wins over the
        // vehicle's 12000.
        assertEquals("倍耐力", brand(InspectionLocalStore.load("粤B54321")!!, TireTypeEnum.LEFT_FRONT).content)
        assertEquals(15000, InspectionLocalStore.load("粤B54321")!!.mile)

        // A tyre's page keeps its entry in the draft; the tyres are asked again on the way back.
        val edited = InspectionLocalStore.load("粤B54321")!!
        brand(edited, TireTypeEnum.RIGHT_BACK).content = "韩泰"
        InspectionLocalStore.save(edited)
        // The wait below compares by reference, so any new list value counts as a reload even if
        // it equals the old one.
        val shown = activity.viewModel.tireInfoList.value
        activity.viewModel.loadTireInfo(false)
        waitFor { ShadowLooper.idleMainLooper(); activity.viewModel.tireInfoList.value !== shown }
        // Both the entry saved after opening and the entry kept from before survive the second
        // load.
        assertEquals("韩泰", brand(InspectionLocalStore.load("粤B54321")!!, TireTypeEnum.RIGHT_BACK).content)
        assertEquals("倍耐力", brand(InspectionLocalStore.load("粤B54321")!!, TireTypeEnum.LEFT_FRONT).content)
    }
}
