/*
 * Checks the replay list fragment as built by two factories, using the same served workstation
 * list and replayList responses. show serves both responses, attaches the page and returns its
 * view. rows waits for data, lays the list out and drops any child without tvTitle. The two tests
 * expect the same data to be shown differently and asked for with different event_types.
 */
package com.dorromex.youchelai.hardware.list

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.route.LiveFragmentFactory
import com.dorromex.youchelai.hardware.tool.FragmentProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The replays page (`/hardware/shopReplayFragment`), created as its tabs create it: 门店直播's
 * event replays (LiveFragmentFactory) and 工位直播's construction replays (FragmentProvider).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopReplayFragmentTest : ServedTest() {
    /**
     * Both responses are registered before the page is attached, so the first requests it makes
     * already find them.
     */
    private fun show(page: Fragment): View {
        server.put("api/v1/workstation/list", """[{"id":1,"workstation":"1号工位"},{"id":2,"workstation":"2号工位"}]""")
        server.put(
            "api/v1/camera/replayList",
            """{"page":1,"total_page":1,"total":2,"list":[
                 {"title":"车辆进店","device_name":"大门","video_duration":3725,"created_time":1000,"msg_subject":"京A12345","event_no":"E1","event_type":1},
                 {"title":"离店","device_name":"出口","video_duration":42,"created_time":2000,"msg_subject":"京B54321","event_no":"E2","event_type":3}]}"""
        )
        val host = open(TestHostActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page.requireView()
    }

    /**
     * The wait for two items comes before the layout, so the rows are bound when they are read.
     */
    private fun rows(view: View): List<View> {
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(list, 4000, exactHeight = false)
        // The rows, without the paging footer.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvTitle) != null }
    }

    /**
     * Reads a child TextView's text as a String, so rows can be compared with plain lists.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun shopEventReplays_showEachEventWithItsCameraAndDuration() {
        val view = show(LiveFragmentFactory.createReplayFragment())
        val rows = rows(view)

        assertEquals("门店事件回放", view.findViewById<TitleLayout>(R.id.titleBar).getTitleTextView().text.toString())
        assertEquals(listOf("车辆进店", "离店"), rows.map { it.text(R.id.tvTitle) })
        assertEquals(listOf("大门", "出口"), rows.map { it.text(R.id.txStationName) })
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.txStationName).visibility)
        // Durations are in seconds. 3725 is 1 h 2 min 5 s and is expected as "1:02:05", while 42
        // is expected zero-padded as "00:00:42".
        assertEquals(listOf("1:02:05", "00:00:42"), rows.map { it.text(R.id.tvTime) })
        // The event-replay page is expected to send an empty event_types, while the construction
        // page sends "2".
        assertEquals("", server.requests("api/v1/camera/replayList").first().param("event_types"))
    }

    @Test
    fun constructionReplays_askForConstructionEventsAndSearchByPlate() {
        // The provider's return type allows null, and !! makes a null fail the test at once.
        val view = show(FragmentProvider.createRecordFragment()!!)
        val rows = rows(view)

        assertEquals("施工回放", view.findViewById<TitleLayout>(R.id.titleBar).getTitleTextView().text.toString())
        // The device name is the title, its own row hidden.
        assertEquals(listOf("大门", "出口"), rows.map { it.text(R.id.tvTitle) })
        // In this mode the device name moves into tvTitle, and the station-name view is gone.
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.txStationName).visibility)
        assertEquals("2", server.requests("api/v1/camera/replayList").first().param("event_types"))

        // Counting requests first lets the wait below notice only the request that the search
        // sends.
        val before = server.requests("api/v1/camera/replayList").size
        view.findViewById<EditText>(R.id.etSearch).setText("京A12345")
        view.findViewById<View>(R.id.btnSearch).performClick()
        waitFor { server.requests("api/v1/camera/replayList").size > before }
        // The search request is the latest one and carries the typed plate as keyword.
        assertEquals("京A12345", server.requests("api/v1/camera/replayList").last().param("keyword"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // JUnit calls this once before the class's tests run, so the shared server is in place
            // before any page opens.
            ServerStandIn.shared()
        }
    }
}
