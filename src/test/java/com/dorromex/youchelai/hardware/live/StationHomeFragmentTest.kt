/*
 * Hosts StationHomeFragment in a test activity against a served todayFacts response and checks its
 * views once the station adapter fills. The first test traces how served numbers become texts. The
 * second rebinds the same data twice and counts one station's camera cells. The third serves no
 * stations and expects the empty status layout. Each test puts its response before calling show().
 */
package com.dorromex.youchelai.hardware.live

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.businessweak.widget.AbsStatusLayout
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.hardware.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 工位直播's first page: today's overview of the shop and a card for each work station the server
 * gives, with the vehicle on it and how long it has stood there.
 */
@RunWith(RobolectricTestRunner::class)
class StationHomeFragmentTest : ServedTest() {
    /**
     * commitNow attaches the fragment synchronously, so the returned fragment already has its
     * view.
     */
    private fun show(): StationHomeFragment {
        val host = open(TestHostActivity::class.java)
        val page = StationHomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun showsTheOverviewAndEachStation() {
        server.put(
            "api/v1/workstation/todayFacts",
            """{"overview":{"workstation_in_use":1,"total_workstation":2,"vehicle":1,"total_vehicle":7,"usage_rate":4567,"construction_efficiency":50},
               "workstation":[
                 {"workstation_id":1,"name":"1号工位","using":1,"camera":[],"overview":{"vehicle":1,"total_vehicle":4,"usage_rate":5000,"construction_efficiency":2500},
                  "vehicle":{"plate_no":"","series":"凯美瑞","usage_time":3725,"access_time":0,"no_order":1,"no_uniforms":0,"employee":["张三","李四"]}},
                 {"workstation_id":2,"name":"2号工位","using":0,"camera":[],"overview":{"vehicle":0,"total_vehicle":3,"usage_rate":0,"construction_efficiency":0},
                  "vehicle":{"employee":[]}}]}"""
        )
        val page = show()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // usage_rate 4567 is shown as 45.67%, so the served value counts hundredths of a percent.
        assertEquals("45.67%", page.requireView().findViewById<TextView>(R.id.cardTodayUse).text.toString())
        // The overview's total_vehicle of 7 becomes the count text 7次.
        assertEquals("7次", page.requireView().findViewById<TextView>(R.id.cardTodayCount).text.toString())

        // Measuring 1080 wide and at most 6000 tall lets both station cards be laid out as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 6000)
        val first = list.getChildAt(0)
        assertEquals("1号工位", first.findViewById<TextView>(R.id.cardWorkstationCount).text.toString())
        // The served plate_no is empty, and the card shows 无牌车 in its place.
        assertEquals("无牌车", first.findViewById<TextView>(R.id.carPlateNumber).text.toString())
        // usage_time 3725 seconds is 1 hour, 2 minutes and 5 seconds. The seconds are dropped,
        // giving 占用1时2分.
        assertEquals("占用1时2分", first.findViewById<TextView>(R.id.useTime).text.toString())
        // The two employee names are joined with 、 inside the recognition sentence.
        assertEquals("识别张三、李四正在施工", first.findViewById<TextView>(R.id.recognitionPersonnel).text.toString())
        // The second station has using 0, and its vehicle block is hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.carLayout).visibility)
    }

    @Test
    fun rebindingAStation_keepsOneEmptyCellAmongItsCameras() {
        server.put(
            "api/v1/workstation/todayFacts",
            """{"overview":{"vehicle":1,"total_vehicle":2},
               "workstation":[
                 {"workstation_id":1,"name":"1号工位","using":0,"camera":[{"name":"前","status":1,"sn":"C1"},{"name":"后","status":1,"sn":"C2"}],
                  "overview":{"vehicle":1,"total_vehicle":2},"vehicle":{"employee":[]}}]}"""
        )
        val page = show()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // This waits on the adapter's data rather than its item count, because the test lays out
        // the list itself below.
        waitFor { (list.adapter as StationHomeListAdapter).data.isNotEmpty() }
        // Binding the same station twice checks that a rebind does not add a further empty cell to
        // its camera list.
        repeat(2) {
            list.adapter!!.notifyDataSetChanged()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 6000)
        }
        val cameras = list.getChildAt(0).findViewById<RecyclerView>(R.id.cameraList).adapter!!
        // The two served cameras plus one empty cell make three.
        assertEquals(3, cameras.itemCount)
    }

    @Test
    fun noStation_showsTheEmptyPage() {
        server.put("api/v1/workstation/todayFacts", """{"overview":{},"workstation":[]}""")
        val page = show()
        val status = page.requireView().findViewById<StatusLayout>(R.id.stateLayout)
        // An empty workstation array puts the status layout into its empty state.
        waitFor { status.currentLayoutType == AbsStatusLayout.LAYOUT_EMPTY }
        assertEquals(AbsStatusLayout.LAYOUT_EMPTY, status.currentLayoutType)
    }
}
