/*
 * Opens each hardware dialog the way its caller does, on a host activity or on a fragment's child
 * fragment manager, with responses queued on the shared server by path. Each test then drives the
 * dialog's views and checks what reaches the caller's callback, the request the dialog sent, or
 * that the dialog closed. Lists are read only after their adapter holds the expected rows and has
 * been laid out, because row views exist only then. Dialogs are found by type and must be the only
 * one of their type when read, so a test that shows one twice waits for the first to close.
 */
package com.dorromex.youchelai.hardware

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.hardware.attendance.ModifyNameDialog
import com.dorromex.youchelai.hardware.camera.BoxSelectedDialog
import com.dorromex.lib.businessweak.widget.AbsStatusLayout
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.hardware.choose.ChooseAiNameDialog
import com.dorromex.youchelai.hardware.choose.ChooseCabinetGroupDialog
import com.dorromex.youchelai.hardware.choose.ChooseReplayFilterDialog
import com.dorromex.youchelai.hardware.choose.ChooseStationDialog
import com.dorromex.youchelai.hardware.choose.ChooseStationNameDialog
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.hardware.input.InputSnDialog
import com.dorromex.youchelai.hardware.list.CameraLiveHintDialog
import com.dorromex.youchelai.hardware.list.NetworkTipsDialog
import com.dorromex.youchelai.hardware.live.AbnormalPromptDialog
import com.dorromex.youchelai.hardware.route.HardwareRouter
import com.dorromex.youchelai.hardware.route.LiveFragmentFactory
import com.dorromex.youchelai.hardware.route.StationNavigator
import com.dorromex.youchelai.hardware.tool.HardwareDialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The hardware dialogs, shown as their callers show them (HardwareRouter, StationNavigator,
 * HardwareDialogHelper, the replays page's filter button) over a page, answering through the
 * callbacks those callers pass; the AI-name and edge-box pickers, which nothing opens, by class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HardwareDialogsTest : ServedTest() {
    /**
     * Waits until a fragment of type T is attached, then returns it; single() fails if two of that
     * type are present, so callers must let an earlier one close first.
     */
    private inline fun <reified T : DialogFragment> FragmentManager.dialog(): T {
        waitFor { fragments.any { it is T } }
        return fragments.filterIsInstance<T>().single()
    }

    /**
     * Waits for at least count items, lays the list out with a non-exact height of 2000, then
     * returns the first count row views; a row that was not laid out has no view holder and fails
     * the !! check.
     */
    private fun rows(list: RecyclerView, count: Int): List<View> {
        waitFor { (list.adapter?.itemCount ?: 0) >= count }
        layOut(list, 2000, exactHeight = false)
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun rename_showsTheName_andAnswersTheTrimmedNewOne() {
        val host = open(TestHostActivity::class.java)
        var renamed: String? = null
        HardwareRouter.showRenameDialog(host, "前门考勤机") { renamed = it }
        val view = host.supportFragmentManager.dialog<ModifyNameDialog>().requireView()
        assertEquals("前门考勤机", view.findViewById<EditText>(R.id.etName).text.toString())
        // The spaces around the new name are expected to be trimmed from what the callback gets.
        view.findViewById<EditText>(R.id.etName).setText(" 后门考勤机 ")
        view.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("后门考勤机", renamed)
    }

    @Test
    fun serialNumber_isCheckedWithTheKind_andAnsweredWithTheModel() {
        server.put("api/v1/hardware/check", """{"sn":"SN001","model":"K20"}""")
        val host = open(TestHostActivity::class.java)
        var result: Pair<String, String>? = null
        // The callback gets the serial number and the model from the check response, here SN001
        // and K20.
        HardwareRouter.pickSn(host, HardwareTypeEnum.ATTENDANCE) { sn, model -> result = sn to model }
        val view = host.supportFragmentManager.dialog<InputSnDialog>().requireView()
        view.findViewById<EditText>(R.id.etSn).setText("SN001")
        view.findViewById<View>(R.id.btnNext).performClick()
        // The check is a server round trip, so the answer arrives after the click returns.
        waitFor { result != null }
        assertEquals("SN001" to "K20", result)
        val body = server.requests("api/v1/hardware/check").single().body
        // The request body must carry both the typed serial number and the kind's type value.
        assertTrue(body, body.contains("\"sn\":\"SN001\"") && body.contains("\"type\":${HardwareTypeEnum.ATTENDANCE.type}"))
    }

    @Test
    fun cabinetGroupPicker_answersTheTappedGroup() {
        server.put("api/v1/cabinetGroup/list", """[{"id":1,"name":"东区"},{"id":2,"name":"西区"}]""")
        val host = open(TestHostActivity::class.java)
        var picked: CabinetGroupEntity? = null
        HardwareRouter.pickGroup(host) { picked = it }
        val view = host.supportFragmentManager.dialog<ChooseCabinetGroupDialog>().requireView()
        val rows = rows(view.findViewById(R.id.rvGroup), 2)
        assertEquals(listOf("东区", "西区"), rows.map { it.text(R.id.tvName) })
        // Tapping a row only selects it; the answer comes on confirm, here the second group with
        // id 2.
        rows[1].performClick()
        view.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(2, picked?.id)
    }

    @Test
    fun cabinetGroupPicker_withNoGroups_closesOnConfirm_withoutAnAnswer() {
        server.put("api/v1/cabinetGroup/list", """[]""")
        val host = open(TestHostActivity::class.java)
        var picked: CabinetGroupEntity? = null
        HardwareRouter.pickGroup(host) { picked = it }
        val view = host.supportFragmentManager.dialog<ChooseCabinetGroupDialog>().requireView()
        // Confirm is pressed only after the list request reached the server, so the list is loaded
        // and empty rather than not yet fetched.
        waitFor { server.requests("api/v1/cabinetGroup/list").isNotEmpty() }
        view.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(null, picked)
        // With nothing to choose, confirm still closes the dialog and the callback is never
        // called.
        waitFor { host.supportFragmentManager.fragments.none { it is ChooseCabinetGroupDialog } }
        assertTrue(host.supportFragmentManager.fragments.none { it is ChooseCabinetGroupDialog })
    }

    @Test
    fun stationPicker_answersTheTappedStation() {
        server.put("api/v1/workstation/list", """[{"id":1,"workstation":"1号工位"},{"id":2,"workstation":"2号工位"}]""")
        val host = open(TestHostActivity::class.java)
        var picked: StationCameraGroupEntity? = null
        HardwareRouter.chooseStation(host) { picked = it }
        val view = host.supportFragmentManager.dialog<ChooseStationDialog>().requireView()
        val rows = rows(view.findViewById(R.id.rvList), 2)
        assertEquals(listOf("1号工位", "2号工位"), rows.map { it.text(R.id.tvName) })
        // The second row is selected and then confirmed, so the answer is the entity for the
        // second station.
        rows[1].performClick()
        view.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals("2号工位", picked?.workstation)
    }

    @Test
    fun stationNamePicker_marksTheCurrentStation_andAnswersTheTappedOne() {
        server.put("api/v1/workstation/list", """[{"id":1,"workstation":"1号工位"},{"id":2,"workstation":"2号工位"}]""")
        val host = open(TestHostActivity::class.java)
        var picked: Pair<Int, String>? = null
        // 2 is the current station id, so the row with id 2 is expected to be marked selected.
        StationNavigator.pickStation(host, 2) { id, name -> picked = id to name }
        val view = host.supportFragmentManager.dialog<ChooseStationNameDialog>().requireView()
        val rows = rows(view.findViewById(R.id.rvList), 2)
        assertEquals(listOf(false, true), rows.map { it.findViewById<View>(R.id.tvName).isSelected })
        // Unlike the other pickers, a tap answers at once with the row's id and name, with no
        // confirm.
        rows[0].performClick()
        assertEquals(1 to "1号工位", picked)
    }

    @Test
    fun hints_showTheTipsForTheCase_andClose() {
        val host = open(TestHostActivity::class.java)
        // The second argument chooses the tips: 1 shows llTipsTwo and hides tvSlowHint, 0 does the
        // reverse.
        HardwareDialogHelper.showPlayFailedDialog(host, 1)
        val wifi = host.supportFragmentManager.dialog<NetworkTipsDialog>().requireView()
        assertEquals(View.VISIBLE, wifi.findViewById<View>(R.id.llTipsTwo).visibility)
        assertEquals(View.GONE, wifi.findViewById<View>(R.id.tvSlowHint).visibility)
        wifi.findViewById<View>(R.id.btClose).performClick()
        // The first dialog must be gone before the second is shown, since dialog() requires a
        // single instance.
        waitFor { host.supportFragmentManager.fragments.none { it is NetworkTipsDialog } }
        HardwareDialogHelper.showPlayFailedDialog(host, 0)
        val slow = host.supportFragmentManager.dialog<NetworkTipsDialog>().requireView()
        assertEquals(View.GONE, slow.findViewById<View>(R.id.llTipsTwo).visibility)
        assertEquals(View.VISIBLE, slow.findViewById<View>(R.id.tvSlowHint).visibility)

        // An empty fragment hosts the next two dialogs, which are shown on its child fragment
        // manager.
        val page = Fragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        HardwareDialogHelper.showOfflineDialog(page)
        page.childFragmentManager.dialog<CameraLiveHintDialog>().requireView().findViewById<View>(R.id.ibClose).performClick()
        // Each close button removes its dialog, leaving the child manager empty before the next
        // dialog is shown.
        waitFor { page.childFragmentManager.fragments.isEmpty() }
        assertTrue(page.childFragmentManager.fragments.isEmpty())
        StationNavigator.showAbnormalPrompt(page)
        page.childFragmentManager.dialog<AbnormalPromptDialog>().requireView().findViewById<View>(R.id.ivBlack).performClick()
        waitFor { page.childFragmentManager.fragments.isEmpty() }
        assertTrue(page.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun replayFilter_offersTheEventKinds_andThePickedKindIsAskedFor() {
        server.put("api/v1/camera/liveList", """{"list":[{"source":1,"num":1,"camera":[{"sn":"C1","device_name":"大门","state":1}]}]}""")
        server.put("api/v1/camera/monitorConfig", """{"conf":{"no_uniforms":0}}""")
        server.put("api/v1/camera/replayList", """{"page":1,"total_page":1,"total":0,"list":[]}""")
        val host = open(TestHostActivity::class.java)
        val page = LiveFragmentFactory.createReplayFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The filter is opened only after the page's first replay request, so the later request
        // count can be compared against it.
        waitFor { server.requests("api/v1/camera/replayList").isNotEmpty() }
        page.requireView().findViewById<View>(R.id.filterButton).performClick()
        val view = page.childFragmentManager.dialog<ChooseReplayFilterDialog>().requireView()
        val events = rows(view.findViewById(R.id.rvEvent), 3)
        assertEquals(listOf("今日施工回放", "今日接车回放", "今日员工工位回放"), events.map { it.text(R.id.tvEventName) })
        // The second kind starts unselected; tapping its name selects it.
        assertFalse(events[1].findViewById<View>(R.id.tvEventName).isSelected)
        events[1].findViewById<View>(R.id.tvEventName).performClick()
        // Counted before confirming so the wait below notices the new request that the filter
        // triggers.
        val before = server.requests("api/v1/camera/replayList").size
        view.findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/camera/replayList").size > before }
        // The newest request carries the picked kind; for the second row the expected event_types
        // value is "3".
        assertEquals("3", server.requests("api/v1/camera/replayList").last().param("event_types"))
    }

    @Test
    fun aiNamePicker_showsTheServedNames_andAnswersTheTappedOne() {
        server.put("api/v1/hardware/aiNameList", """{"list":[{"name":"前台识别"},{"name":"工位识别"}]}""")
        val host = open(TestHostActivity::class.java)
        var picked: String? = null
        // Built and shown directly, with its listener set before it is shown.
        ChooseAiNameDialog().apply { setItemClickListener { picked = it.name } }.showDialog(host.supportFragmentManager)
        val view = host.supportFragmentManager.dialog<ChooseAiNameDialog>().requireView()
        val rows = rows(view.findViewById(R.id.recyclerView), 2)
        assertEquals(listOf("前台识别", "工位识别"), rows.map { it.text(R.id.tvName) })
        // A tap answers with the row's name and closes the picker without a confirm.
        rows[1].performClick()
        assertEquals("工位识别", picked)
        waitFor { host.supportFragmentManager.fragments.none { it is ChooseAiNameDialog } }
        assertTrue(host.supportFragmentManager.fragments.none { it is ChooseAiNameDialog })
    }

    @Test
    fun aiNamePicker_withNoNames_showsTheEmptyPage_withoutItsRefreshButton() {
        server.put("api/v1/hardware/aiNameList", """{"list":[]}""")
        val host = open(TestHostActivity::class.java)
        ChooseAiNameDialog().showDialog(host.supportFragmentManager)
        val status = host.supportFragmentManager.dialog<ChooseAiNameDialog>().requireView().findViewById<StatusLayout>(R.id.statusLayout)
        // An empty list switches the status layout to its empty page once the response is read.
        waitFor { status.currentLayoutType == AbsStatusLayout.LAYOUT_EMPTY }
        val empty = status.getEmptyLayout()
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals("暂无数据", empty.text(R.id.text))
        assertEquals(View.GONE, empty.findViewById<View>(R.id.button).visibility)
    }

    @Test
    fun boxPicker_showsTheServedBoxes_andAnswersThePickedOne() {
        server.put("api/v1/hardware/boxList", """{"list":[{"id":7,"name":"前台盒子"},{"id":9,"name":"车间盒子"}]}""")
        val host = open(TestHostActivity::class.java)
        var picked: CabinetGroupEntity? = null
        BoxSelectedDialog().apply { setOnSelectedListener { picked = it } }.showDialog(host.supportFragmentManager)
        val view = host.supportFragmentManager.dialog<BoxSelectedDialog>().requireView()
        val rows = rows(view.findViewById(R.id.recyclerView), 2)
        assertEquals(listOf("前台盒子", "车间盒子"), rows.map { it.text(R.id.tvName) })
        // Tapping selects the second box and confirm answers with it, so picked holds id 9, typed
        // as CabinetGroupEntity.
        rows[1].performClick()
        view.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(9, picked?.id)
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
