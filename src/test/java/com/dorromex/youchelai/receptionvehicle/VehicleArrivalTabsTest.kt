/*
 * Opens the vehicle arrival screen on a chosen tab through its route, then checks two tabs against
 * served JSON. On the overtime list it checks the rows, day labels, total and keyword search; on
 * the reception tab it checks the completeness sections. openArrival runs the navigation, idles
 * the main looper and takes the recorded intent before building the activity from that same
 * intent. content limits text searches to the activity's content root. The test also confirms that
 * the service locator returns ReceptionVehicleServiceImpl for IReceptionVehicleService.
 */
package com.dorromex.youchelai.receptionvehicle

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.receptionvehicle.provider.IReceptionVehicleService
import com.dorromex.youchelai.receptionvehicle.provider.ReceptionVehicleServiceImpl
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.home.camera.VehicleArrivalActivity
import com.dorromex.youchelai.receptionvehicle.list.OvertimeReceptionListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * 车辆到店 (`/home/vehicleArrival`), whose tabs 3 and 4 are this module's pages found through its
 * route group: the vehicles in reception (`/receptionVehicle/receptionVehicle`) and the overtime
 * receptions (`/receptionVehicle/overtimeReceptionList`), each with what the server gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleArrivalTabsTest : ServedTest() {

    /**
     * The activity is built from the recorded intent, so default_tab_index reaches it exactly as
     * the route set it. The class-name check fails early if the route resolves elsewhere.
     */
    private fun openArrival(tab: Int): VehicleArrivalActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        RouteNavigation("/home/vehicleArrival").putInt("default_tab_index", tab).navigateContext(app)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VehicleArrivalActivity::class.java.name, intent.component?.className)
        return open(VehicleArrivalActivity::class.java, intent)
    }

    private fun content(activity: Activity): View = activity.findViewById(android.R.id.content)

    @Test
    fun theOvertimeTab_listsTheServedVehicles_underTheirDayHeaders_andTheReceptionTabShowsItsSections() {
        // created_time values are relative to now, so the labels do not depend on when the test
        // runs. The first entry is now. The second is 3 × 24 × 3600 × 1000 ms earlier, and its
        // reception_time is 60000 ms (one minute) after that.
        val now = System.currentTimeMillis()
        server.put(
            "api/v1/reception/overtimeList",
            """{"list":[
                 {"plate_no":"粤B12345","series_name":"宝马3系","created_time":$now,"overtime":25,"overtime_formatted":"超时25分钟"},
                 {"plate_no":"粤A67890","series_name":"奥迪A4L","created_time":${now - 3L * 24 * 3600 * 1000},"reception_time":${now - 3L * 24 * 3600 * 1000 + 60000}}],
               "page":1,"total_page":1,"total":2}"""
        )
        // Served for tab 3: the lack counts 2 and 4 are expected as 缺2项信息 and 缺4项信息.
        server.put(
            "api/v1/reception/completeness",
            """{"top_vehicle_info":{"plate_no":"粤C11111"},"completeness":{"driver":{"lack":2},"tire":{"lack":4}}}"""
        )
        // Tab index 4 opens on the overtime list.
        val activity = openArrival(4)

        waitFor { texts(content(activity)).contains("超时25分钟") }
        // single fails unless exactly one OvertimeReceptionListFragment is attached.
        val overtime = activity.supportFragmentManager.fragments.filterIsInstance<OvertimeReceptionListFragment>().single()
        val list = overtime.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        layOut(list, 3000)
        val shown = texts(list)
        // Both served entries reach the adapter, and the served total 2 is expected as 共2条 below.
        assertEquals(2, overtime.adapter.data.size)
        assertTrue(shown.toString(), shown.containsAll(listOf("宝马3系", "超时25分钟", "奥迪A4L", "接车超时")))
        val request = server.requests("api/v1/reception/overtimeList").first()
        // The first overtime request sends start_time 0.
        assertEquals("0", request.param("start_time"))
        // Day headers from the entry time (today has none), the total from the refresh.
        assertEquals(listOf("", "2天前"), overtime.adapter.data.map { it.timeLabel })
        assertEquals("共2条", overtime.viewModel.totalText.get())
        // The second entry's row is expected to end in 接车 and contain 进场-, text built from its
        // entry and reception times.
        assertTrue(shown.toString(), shown.any { it.endsWith("接车") && it.contains("进场-") })

        // A keyword search asks again with the keyword.
        overtime.requireView().findViewById<EditText>(R.id.etSearch).apply {
            setText("粤A")
            // Setting the text alone is not what triggers the request: the search action on the
            // editor sends the query with the keyword.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        waitFor { server.requests("api/v1/reception/overtimeList").any { it.param("keyword") == "粤A" } }
        assertTrue(server.requests("api/v1/reception/overtimeList").any { it.param("keyword") == "粤A" })

        // Tab 3: the reception page, its sections filled from the served record.
        val tabs = activity.findViewById<RadioGroup>(com.dorromex.youchelai.home.R.id.rgTab)
        // getChildAt(3) is the group's fourth button, which selects tab 3.
        tabs.getChildAt(3).performClick()
        // The completeness request and its rendered lack count are both awaited, because the tab's
        // content loads only after the click.
        waitFor { server.requests("api/v1/reception/completeness").isNotEmpty() && texts(content(activity)).contains("缺4项信息") }
        assertTrue(texts(content(activity)).containsAll(listOf("车主和联系人信息", "缺2项信息", "缺4项信息")))
        // The group's provider is handed out (the vehicle's settings, the h5 bridge and billing ask for it).
        assertTrue(ServiceLocator.getService(IReceptionVehicleService::class.java) is ReceptionVehicleServiceImpl)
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
