/*
 * Drives the tyre size page in Robolectric against served JSON. One test serves two tyres, checks
 * how each is rendered and what the load query sends, then saves and inspects the POST body. The
 * other serves an empty list and checks that saving is refused with a toast and sends no POST.
 * Both tests build their route from the same vehicle, one through the provider and one through the
 * router, and both expect TireSizeActivity to open.
 */
package com.dorromex.youchelai.receptionvehicle

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.receptionvehicle.provider.ReceptionVehicleServiceImpl
import com.dorromex.youchelai.receptionvehicle.route.ReceptionVehicleRouter
import com.dorromex.youchelai.receptionvehicle.tire.TireSizeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The tyre size page (`/receptionVehicle/tireSize`, the reception tab's 轮胎规格 row and the h5
 * bridge's updateTireInfo through the provider): the served tyres per position, saved back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TireSizeTest : ServedTest() {
    /**
     * Only plateNo and modelId are checked later: they should arrive as the query's plate_no and
     * model_id, and plateNo should also appear in the saved body.
     */
    private val vehicle = TopVehicleInfoEntity(sf = "粤", hphm = "B12345", plateNo = "粤B12345", modelId = "m1")

    @Test
    fun theServedTyres_areShownPerPosition_andSavedBack() {
        // The assertions trace this rendering. Width 205, ratio 55 and wheel_diameter 16 become
        // 205/55R16. product_year 2023 with product_week 12 becomes 2023年第12周. runflat_tire 1
        // shows as 是 and -1 as 否. The second tyre is given no production date.
        server.put(
            "api/v1/reception/tireInfo",
            """{"tire_info":{"same":false,"tire_list":[
                 {"tire_type":1,"tire":{"brand":"米其林","width":205,"ratio":55,"wheel_diameter":16,"product_year":2023,"product_week":12,"runflat_tire":1}},
                 {"tire_type":2,"tire":{"brand":"普利司通","width":225,"ratio":45,"wheel_diameter":17,"runflat_tire":-1}}]}}"""
        )
        val page = openRoute(ReceptionVehicleServiceImpl().navigateToVehicleRecord(vehicle), TireSizeActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows arrive asynchronously, so both are awaited before layout. The 3000 px height leaves
        // room for both rows to be bound so texts can read them.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(list, 3000)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("左前轮", "米其林", "205/55R16", "2023年第12周", "是", "右前轮", "普利司通", "225/45R17", "否")))
        // The first tireInfo request is the load query. Its parameters come from the vehicle, not
        // from the served body.
        val query = server.requests("api/v1/reception/tireInfo").first()
        assertEquals("粤B12345", query.param("plate_no"))
        assertEquals("m1", query.param("model_id"))

        // Saving posts to the same path the load used, so the requests below are told apart by
        // method.
        page.findViewById<TextView>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/reception/tireInfo").any { it.method == "POST" } }
        // single fails if the click produced no POST or more than one.
        val saved = server.requests("api/v1/reception/tireInfo").single { it.method == "POST" }.body
        assertTrue(saved, saved.contains("\"plate_no\":\"粤B12345\"") && saved.contains("米其林") && saved.contains("普利司通"))
    }

    @Test
    fun withoutServedTyres_oneBlankTyreIsShown_andNotSaved() {
        // An empty tire_list still yields one blank row, which the save below must refuse.
        server.put("api/v1/reception/tireInfo", """{"tire_info":{"same":false,"tire_list":[]}}""")
        val page = openRoute(ReceptionVehicleRouter.toVehicleRecord(vehicle), TireSizeActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Both conditions are awaited so the save happens after the load request was made and
        // while the list holds exactly one row.
        waitFor { server.requests("api/v1/reception/tireInfo").isNotEmpty() && list.adapter?.itemCount == 1 }
        page.findViewById<TextView>(R.id.btnSave).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        // The toast view is cast to TextView. Any other view type gives null, and the comparison
        // fails.
        assertEquals("请至少填写一项轮胎信息", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        // No POST was sent at all: the refusal happens before any save request.
        assertTrue(server.requests("api/v1/reception/tireInfo").none { it.method == "POST" })
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
