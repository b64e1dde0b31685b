/*
 * Opens the work-station management screen through the provider's route and checks it against
 * served workstation lists. The tests cover four things: the rows with their service types, the
 * empty page, the edit dialog's update request, and the reorder screen's sort request. Every test
 * serves the list before opening the page. Checks that act on rows first wait for and lay out the
 * list through showStations.
 */
package com.dorromex.youchelai.hardware.list

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.hardware.camera.EditStationDialog
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.businessweak.widget.AbsStatusLayout
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.provider.HardwareServiceImpl
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorromex.youchelai.application.Application

/**
 * 工位管理, opened the way the camera configuration opens it (the provider's workstationListRoute):
 * each served work station with its service types; none served shows the empty page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationManagementActivityTest : HardwareRouteTest() {
    /**
     * Each call opens a new activity from the provider's route, so each test starts from its own
     * served list.
     */
    private fun openPage(): StationManagementActivity = openRoute(HardwareServiceImpl().workstationListRoute(), StationManagementActivity::class.java)

    @Test
    fun showsEachStationWithItsServiceTypes() {
        server.put(
            "api/v1/workstation/list",
            """[{"id":1,"workstation":"1号工位","service_type":[1,2]},{"id":2,"workstation":"2号工位","service_type":[]}]"""
        )
        val page = openPage()
        val list = page.findViewById<RecyclerView>(R.id.listStation)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(list, 4000, false)
        val rows = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() + "|" +
                list.getChildAt(it).findViewById<TextView>(R.id.tvSubName).text
        }
        // Service types [1,2] are expected to be joined as "洗车、美容". An empty list leaves only the
        // label and its colon.
        assertEquals(listOf("1号工位|施工服务类型：洗车、美容", "2号工位|施工服务类型："), rows)
    }

    @Test
    fun noStation_showsTheEmptyPage() {
        // An empty array is expected to switch the status layout to its empty page instead of
        // showing rows.
        server.put("api/v1/workstation/list", "[]")
        val page = openPage()
        val status = page.findViewById<StatusLayout>(R.id.loadService)
        waitFor { status.currentLayoutType == AbsStatusLayout.LAYOUT_EMPTY }
        assertEquals(AbsStatusLayout.LAYOUT_EMPTY, status.currentLayoutType)
    }

    /**
     * Waits for at least two rows and then lays the list out, so getChildAt returns bound rows.
     */
    private fun showStations(page: StationManagementActivity): RecyclerView {
        val list = page.findViewById<RecyclerView>(R.id.listStation)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(list, 4000, false)
        return list
    }

    @Test
    fun editDialog_savesTheStationUnderItsNewName() {
        server.put("api/v1/workstation/list", """[{"id":1,"workstation":"1号工位","service_type":[1]},{"id":2,"workstation":"2号工位","service_type":[2]}]""")
        val page = openPage()
        // The edit button of row 0 opens the dialog for station id 1.
        showStations(page).getChildAt(0).findViewById<View>(R.id.ibEdit).performClick()
        waitFor { page.supportFragmentManager.fragments.any { it is EditStationDialog } }
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<EditStationDialog>().single().requireView()
        // The dialog is expected to open filled with the station's current name.
        assertEquals("1号工位", dialog.findViewById<EditText>(R.id.etStationName).text.toString())
        dialog.findViewById<EditText>(R.id.etStationName).setText("洗车工位")
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/workstation/update").isNotEmpty() }
        val body = server.requests("api/v1/workstation/update").single().body
        // Checks are done with contains, so the order of fields in the body is not pinned. The
        // body must keep service_type [1] unchanged while only the name changes. The body is
        // passed as the failure message.
        assertTrue(body, body.contains("\"id\":1") && body.contains("\"workstation\":\"洗车工位\"") && body.contains("\"service_type\":[1]"))
    }

    @Test
    fun reorder_opensWithTheListedStations_andSavesTheirOrder() {
        // The ids 7 and 3 are out of numeric order, so the sort body shows that workstation_index
        // follows list position, not id.
        server.put("api/v1/workstation/list", """[{"id":7,"workstation":"1号工位"},{"id":3,"workstation":"2号工位"}]""")
        val page = openPage()
        showStations(page)
        page.findViewById<View>(R.id.ivFilter).performClick()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The click only records the intent with Robolectric. The reorder activity is started here
        // from that recorded intent.
        val reorder = open(StationReorderActivity::class.java, shadowOf(app).nextStartedActivity)
        val rows = reorder.findViewById<RecyclerView>(R.id.listReorder)
        layOut(rows, 4000, false)
        assertEquals(listOf("1号工位", "2号工位"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() })
        // On this screen, btnAddStation is the button that sends the order.
        reorder.findViewById<View>(R.id.btnAddStation).performClick()
        waitFor { server.requests("api/v1/workstation/sort").isNotEmpty() }
        // Removing spaces keeps the contains checks from depending on how the body's JSON is
        // spaced.
        val body = server.requests("api/v1/workstation/sort").single().body.replace(" ", "")
        assertTrue(body, body.contains("{\"id\":7,\"workstation_index\":0}") && body.contains("{\"id\":3,\"workstation_index\":1}"))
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
