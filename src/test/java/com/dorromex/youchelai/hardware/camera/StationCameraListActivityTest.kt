/*
 * Opens the work station camera list through toLiveCamera(true), with a reply for
 * api/v1/workstation/cameras, and checks the station rows, their nested camera rows, the filter
 * request and the enable switch. Each station row holds an rvCamera list. cameraRow lays that list
 * out before returning one of its children, so it is called again after any change that may rebind
 * the rows. loaded waits for all three stations, including the one with no devices.
 */
package com.dorromex.youchelai.hardware.camera

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.route.HardwareRouter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/** 工位实时摄像头 (`/hardware/stationCameraList`): the work stations with their cameras. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationCameraListActivityTest : HardwareRouteTest() {
    private fun openList(): StationCameraListActivity =
        openRoute(HardwareRouter.toLiveCamera(true), StationCameraListActivity::class.java)

    /**
     * There are three stations: 1号工位 with CAM1 at state 1 and CAM2 at state 2, 2号工位 with CAM3 at
     * state 3, and 3号工位 with none. CAM2, at state 2, is expected as "离线" and is the camera named
     * in the footer.
     */
    private val stations = """[
        {"id":1,"workstation":"1号工位","devices":[
            {"sn":"CAM1","shop_location":"洗车位前","state":1,"type":2},
            {"sn":"CAM2","shop_location":"洗车位后","state":2,"type":2}]},
        {"id":2,"workstation":"2号工位","devices":[
            {"sn":"CAM3","shop_location":"美容位","state":3,"type":2}]},
        {"id":3,"workstation":"3号工位","devices":[]}]"""

    private fun loaded(page: StationCameraListActivity): RecyclerView {
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        layOut(list, 4000, exactHeight = false)
        return list
    }

    /**
     * Lays out the nested list with a 2000 high bound on every call, so the child at index
     * reflects the adapter's current data.
     */
    private fun cameraRow(group: View, index: Int): View {
        val cameras = group.findViewById<RecyclerView>(R.id.rvCamera)
        layOut(cameras, 2000, exactHeight = false)
        return cameras.getChildAt(index)
    }

    @Test
    fun showsEachStationWithItsCamerasAndTheOfflineOnes() {
        server.put("api/v1/workstation/cameras", stations)
        val page = openList()
        val list = loaded(page)

        // The opening load asks for state "0". 3号工位 shows "该工位下暂无设备" where camera rows would be.
        assertEquals("0", server.requests("api/v1/workstation/cameras").single().param("state"))
        assertEquals("1号工位", list.getChildAt(0).findViewById<TextView>(R.id.tvWorkstation).text.toString())
        assertEquals("洗车位后", cameraRow(list.getChildAt(0), 1).findViewById<TextView>(R.id.tvShopLocation).text.toString())
        assertEquals("离线", cameraRow(list.getChildAt(0), 1).findViewById<TextView>(R.id.tvStatus).text.toString())
        assertEquals("该工位下暂无设备", list.getChildAt(2).findViewById<TextView>(R.id.tvBindCount).text.toString())
        assertTrue(texts(page.window.decorView).contains("离线设备：洗车位后"))
    }

    @Test
    fun filteringByState_asksForThatStateOnly() {
        server.put("api/v1/workstation/cameras", stations)
        val page = openList()
        loaded(page)
        // Here the filter opens from the title's right icon. The second option in llSelect sends
        // state "2", and because of the opening load this is the second recorded request.
        page.findViewById<TitleLayout>(R.id.titleLayout).getRightIconButton().performClick()
        val select = page.findViewById<android.view.ViewGroup>(R.id.llSelect)
        select.getChildAt(1).performClick()
        page.findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/workstation/cameras").size == 2 }
        assertEquals("2", server.requests("api/v1/workstation/cameras").last().param("state"))
    }

    @Test
    fun enablingADisabledCamera_switchesItAndShowsItsNewState() {
        server.put("api/v1/workstation/cameras", stations)
        server.put("api/v1/hardware/state", """{"state":1}""")
        val page = openList()
        val list = loaded(page)
        // btnManage switches the rows to manage mode, and the list is laid out again so the state
        // buttons can be tapped.
        page.findViewById<View>(R.id.btnManage).performClick()
        layOut(list, 4000, exactHeight = false)

        // Station 2's only camera, CAM3, has state 3. Tapping its switch posts sn "CAM3" with
        // state 1, and the row is read again until the reply shows as "在线".
        cameraRow(list.getChildAt(1), 0).findViewById<View>(R.id.btnModifyStatus).performClick()
        waitFor { server.requests("api/v1/hardware/state").isNotEmpty() }
        val sent = JSONObject(server.requests("api/v1/hardware/state").single().body)
        assertEquals("CAM3", sent.getString("sn"))
        assertEquals(1, sent.getInt("state"))
        waitFor { cameraRow(list.getChildAt(1), 0).findViewById<TextView>(R.id.tvStatus).text == "在线" }
        assertEquals("在线", cameraRow(list.getChildAt(1), 0).findViewById<TextView>(R.id.tvStatus).text.toString())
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
