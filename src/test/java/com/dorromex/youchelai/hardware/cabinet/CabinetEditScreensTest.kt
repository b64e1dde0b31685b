/*
 * Opens the group sort, cabinet sort, group edit and cabinet edit pages through HardwareRouter
 * routes and feeds them entities or a serial number. Each test taps btnSave and reads the JSON the
 * page posted to the shared server. Every test puts the save endpoint's reply before opening the
 * page. The cabinet edit test also puts a detail reply, because that page loads the cabinet by sn
 * as it opens. The longitude test shows that an invalid form posts nothing and shows a toast
 * instead.
 */
package com.dorromex.youchelai.hardware.cabinet

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.youchelai.hardware.entity.CabinetInfoEntity
import com.dorromex.youchelai.hardware.route.HardwareRouter
import com.dorromex.youchelai.hardware.sort.CabinetGroupSortActivity
import com.dorromex.youchelai.hardware.sort.CabinetSortActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorromex.youchelai.application.Application
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The key cabinets' edit pages, opened the way the cabinet list opens them (HardwareRouter's
 * routes): sorting the groups and the cabinets sends each one's new place, the group form sends
 * its fields, the cabinet form loads the cabinet and saves it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CabinetEditScreensTest : HardwareRouteTest() {
    /**
     * Plain ints passed to measure are read as measure specs with zero mode bits, that is
     * UNSPECIFIED with the number as the size. The layout then places the list at 1080 by 4000,
     * and every tvName is read in child order.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(1080, 4000)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
    }

    @Test
    fun groupSort_savesEachGroupsPlace() {
        server.put("api/v1/cabinetGroup/sort", "\"ok\"")
        // The given sort values 9 and 1 are not what is sent. The page shows the groups in list
        // order and sends each one's position counting from 1, so 东区 goes out as sort 1 and 西区 as
        // sort 2.
        val groups = listOf(CabinetGroupEntity(id = 5, sort = 9, name = "东区"), CabinetGroupEntity(id = 3, sort = 1, name = "西区"))
        val page = openRoute(HardwareRouter.groupSortRoute(groups), CabinetGroupSortActivity::class.java)
        assertEquals(listOf("东区", "西区"), names(page.findViewById(R.id.recyclerView)))

        page.findViewById<TextView>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/cabinetGroup/sort").isNotEmpty() }
        val sent = JSONObject(server.requests("api/v1/cabinetGroup/sort").single().body).getJSONArray("groups")
        // The array is compared as text, so both the key order (id, then sort) and the group order
        // count.
        assertEquals("""[{"id":5,"sort":1},{"id":3,"sort":2}]""", sent.toString())
    }

    @Test
    fun cabinetSort_savesEachCabinetsPlaceBySerialNumber() {
        server.put("api/v1/cabinet/sort", "\"ok\"")
        // Cabinets are keyed by sn rather than id. KC01 and KC02 go out as sort 1 and sort 2 in
        // list order.
        val cabinets = listOf(CabinetInfoEntity(sn = "KC01", name = "一号柜"), CabinetInfoEntity(sn = "KC02", name = "二号柜"))
        val page = openRoute(HardwareRouter.cabinetSortRoute(cabinets), CabinetSortActivity::class.java)
        assertEquals(listOf("一号柜", "二号柜"), names(page.findViewById(R.id.recyclerView)))

        page.findViewById<TextView>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/cabinet/sort").isNotEmpty() }
        val sent = JSONObject(server.requests("api/v1/cabinet/sort").single().body).getJSONArray("cabinets")
        assertEquals("""[{"sn":"KC01","sort":1},{"sn":"KC02","sort":2}]""", sent.toString())
    }

    @Test
    fun editGroup_showsTheGroupAndSavesTheChangedFields() {
        server.put("api/v1/cabinetGroup/update", "\"ok\"")
        // The form starts filled from the entity. Only the address is changed, yet the unchanged
        // longitude 113.5 still goes out as lon.
        val group = CabinetGroupEntity(id = 4, name = "东区", address = "东路1号", longitude = 113.5, latitude = 22.5)
        val page = openRoute(HardwareRouter.cabinetEditRoute(group), EditCabinetGroupActivity::class.java)
        assertEquals("东区", page.findViewById<EditText>(R.id.etName).text.toString())
        assertTrue(texts(page.window.decorView).contains("编辑分组"))

        page.findViewById<EditText>(R.id.etAddress).setText("东路2号")
        page.findViewById<TextView>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/cabinetGroup/update").isNotEmpty() }
        val sent = JSONObject(server.requests("api/v1/cabinetGroup/update").single().body)
        assertEquals(4, sent.getInt("id"))
        assertEquals("东路2号", sent.getString("address"))
        // The delta of 0.0 requires the exact double.
        assertEquals(113.5, sent.getDouble("lon"), 0.0)
    }

    @Test
    fun editGroup_withALongitudeThatIsNoNumber_asksForItAndSendsNothing() {
        server.put("api/v1/cabinetGroup/update", "\"ok\"")
        val group = CabinetGroupEntity(id = 4, name = "东区", address = "东路1号", longitude = 113.5, latitude = 22.5)
        val page = openRoute(HardwareRouter.cabinetEditRoute(group), EditCabinetGroupActivity::class.java)

        // With a comma the text is not a number, so the save stops at the "请输入经度" toast and the
        // update endpoint records no request.
        page.findViewById<EditText>(R.id.etLongitude).setText("113,5")
        page.findViewById<TextView>(R.id.btnSave).performClick()
        ShadowLooper.idleMainLooper()
        val toast = ShadowToast.getLatestToast()?.view
        assertEquals("请输入经度", (toast as? TextView ?: (toast as android.view.ViewGroup).getChildAt(0) as TextView).text.toString())
        assertTrue(server.requests("api/v1/cabinetGroup/update").isEmpty())
    }

    @Test
    fun editCabinet_loadsTheCabinetAndSavesItsPlacement() {
        // The detail reply has a location object and an info object. The form fills etAddress with
        // "前台" and etNumber with "A-01" from the location.
        server.put(
            "api/v1/cabinet/detail",
            """{"location":{"logo":"https://img/a.png","address":"前台","number":"A-01","lon":113.1,"lat":22.1,"park_id":2,"park_name":"东区"},
               "info":{"sn":"KC01","alias_id":"1号"}}"""
        )
        server.put("api/v1/cabinet/update", "\"ok\"")
        val page = openRoute(HardwareRouter.cabinetInfoRoute("KC01"), EditCabinetActivity::class.java)
        // The form fills only after the detail reply arrives, so the address text marks that
        // loading has finished. The detail request must carry sn KC01 as a parameter.
        waitFor { page.findViewById<EditText>(R.id.etAddress).text.toString() == "前台" }
        assertEquals("KC01", server.requests("api/v1/cabinet/detail").single().param("sn"))
        assertEquals("A-01", page.findViewById<EditText>(R.id.etNumber).text.toString())

        page.findViewById<EditText>(R.id.etNumber).setText("A-02")
        page.findViewById<TextView>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/cabinet/update").isNotEmpty() }
        val sent = JSONObject(server.requests("api/v1/cabinet/update").single().body)
        // The save sends the location back as a nested object: the edited number "A-02" together
        // with the park_name "东区" kept from the loaded detail.
        assertEquals("A-02", sent.getJSONObject("location").getString("number"))
        assertEquals("东区", sent.getJSONObject("location").getString("park_name"))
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
