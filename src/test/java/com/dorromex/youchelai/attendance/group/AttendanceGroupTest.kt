package com.dorromex.youchelai.attendance.group

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cncoderx.wheelview.WheelView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.choose.ChooseAttendanceTypeDialog
import com.dorromex.youchelai.attendance.choose.ChooseEffectiveTimeDialog
import com.dorromex.youchelai.attendance.choose.ChoosePeriodTimeDialog
import com.dorromex.youchelai.attendance.entity.SignInPeriodEntity
import com.dorromex.youchelai.attendance.field.FieldRuleSettingActivity
import com.dorromex.youchelai.attendance.method.MethodSettingActivity
import com.dorromex.youchelai.attendance.personnel.PersonnelActivity
import com.dorromex.youchelai.attendance.route.AttendanceRoute
import com.dorromex.youchelai.attendance.setting.PeriodSettingActivity
import com.dorromex.youchelai.attendance.time.TimeSettingActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn
import java.time.Duration

/**
 * 考勤组编辑 as the team settings open it (its route with the group's id), with the pages and
 * pickers it opens: each page's answer comes back to the group and shows there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttendanceGroupTest : ServedTest() {
    /**
     * The group most tests load: sign_in_type 1 (shown as 固定考勤), two members (one with an empty
     * face), one person in charge, place sign-in at one shop and field sign-in on. Tests that need
     * another type or a device build their JSON from this string with replace. Those replace
     * patterns must keep matching its exact text, such as "sign_in_type":1 with no spaces.
     */
    private val group = """{"group_name":"前台组","sign_in_type":1,
        "time_data":{"week":[1,2,3,4,5],"sign_in_time":[{"on_work_time":"09:00","off_work_time":"18:00"}]},
        "user":[{"uid":2,"name":"张三","face":"f.jpg"},{"uid":3,"name":"李四","face":""}],
        "person_in_charge":[{"uid":7,"name":"王经理"}],
        "method":{"place_sign_in":1,"place":[{"sid":1,"shop_name":"一号门店","scope":200}]},
        "field_setting":{"field_sign_in":1}}"""

    /**
     * Serves the group before opening, because the screen requests it on load. It returns only
     * after the group name appears, so every test starts from a loaded screen.
     */
    private fun openGroup(): AddEditGroupActivity {
        server.put("api/v1/attendance/group", group)
        // createGroupNavigator(5) is the route the team settings open; the first test checks that
        // 5 arrives as the id parameter of the group request.
        val screen = openRoute(AttendanceRoute.createGroupNavigator(5), AddEditGroupActivity::class.java)
        waitFor { shown(screen).contains("前台组") }
        return screen
    }

    /**
     * Reads texts from the window's decor view rather than from one row, so assertions do not
     * depend on which view holds a summary line.
     */
    private fun shown(screen: Activity) = texts(screen.window.decorView)

    /** Taps [id] on [screen] and opens the page it starts for a result. */
    private fun <T : Activity> tapAndOpen(screen: Activity, id: Int, type: Class<T>): Pair<T, Intent> {
        screen.findViewById<View>(id).performClick()
        // Lets the click's posted work run before the started activity is read.
        ShadowLooper.idleMainLooper()
        // Robolectric returns null here when the tap started nothing for a result, so such a tap
        // ends the test on the next line.
        val started = shadowOf(screen).nextStartedActivityForResult
        // Comparing class names makes a tap that opens the wrong page fail here, instead of later
        // with a confusing view lookup.
        assertEquals(type.name, started.intent.component?.className)
        // The Intent is returned as well, because answer needs this same Intent to route the
        // result back.
        return open(type, started.intent) to started.intent
    }

    /** Hands [page]'s answer back to [screen], as the system does when the page closes. */
    private fun answer(screen: Activity, page: Activity, request: Intent) {
        // The page must have finished itself. A confirm that only validated and stayed open fails
        // here.
        assertTrue(page.isFinishing)
        // Delivers the page's result code and data to the caller's onActivityResult, as the system
        // would when the page closes.
        shadowOf(screen).receiveResult(request, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        ShadowLooper.idleMainLooper()
    }

    private inline fun <reified T : Fragment> shownDialog(screen: FragmentActivity): T {
        // DialogFragment.show commits its transaction asynchronously, so the looper is idled
        // before the fragment list is read.
        ShadowLooper.idleMainLooper()
        // single() requires exactly one dialog of that type; none or two stacked copies fail the
        // test.
        return screen.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The texts of [list]'s rows (laid out 1080 × 1920 first if it has not been laid out). */
    private fun rows(list: RecyclerView): List<String> {
        // A list that was never measured has height 0 and no children, so it is laid out 1920 tall
        // before reading.
        if (list.height == 0) layOut(list, 1920)
        // Only rows currently laid out are read; rows beyond the 1920-pixel window are left out.
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    @Test
    fun aGroup_showsTheServedSettings_andIsSavedToTakeEffectAsChosen() {
        val screen = openGroup()
        // single() also asserts that the group was requested exactly once.
        assertEquals("5", server.requests("api/v1/attendance/group").single().param("id"))
        assertTrue(shown(screen).toString(), shown(screen).containsAll(listOf(
            "编辑考勤组", "张三、李四共2人", "王经理共1人", "固定考勤", "每周一至周五 09:00-18:00", "地点打卡", "允许外勤打卡", "1人未录入人脸"
        )))

        // Saving does not send at once; it first shows the effective-time picker.
        screen.findViewById<View>(R.id.btnSave).performClick()
        val picker = shownDialog<ChooseEffectiveTimeDialog>(screen)
        assertTrue(rows(picker.requireView().findViewById(R.id.recyclerView)).containsAll(listOf("立即生效", "明日生效")))
        // The picker is confirmed without scrolling, which gives the at_once value of 1 checked
        // below.
        picker.requireView().findViewById<View>(R.id.btnPositive).performClick()

        waitFor { server.requests("api/v1/attendance/saveGroup").isNotEmpty() }
        val saved = JSONObject(server.requests("api/v1/attendance/saveGroup").single().body)
        // Expected values: id 5 from the route, name and sign_in_type from the served JSON, and
        // at_once 1 from the confirmed picker.
        assertEquals(listOf(5, "前台组", 1, 1), listOf(saved.getInt("id"), saved.getString("group_name"), saved.getInt("sign_in_type"), saved.getInt("at_once")))
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aGroup_staysOpenOnceItLoads() {
        val screen = openGroup()
        // Guards against the screen closing itself after the group arrives.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theTypePicker_listsTheThreeTypes_andHandsOnTheOneScrolledTo() {
        val screen = openGroup()
        screen.findViewById<View>(R.id.llType).performClick()
        val picker = shownDialog<ChooseAttendanceTypeDialog>(screen)
        val list = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Lays out the picker's whole view so the list gets a real height before its rows are
        // read.
        layOut(picker.requireView(), 1920, exactHeight = false)
        assertEquals(5, list.adapter!!.itemCount)
        assertTrue(rows(list).toString(), rows(list).containsAll(listOf("固定考勤", "排班考勤")))

        // One row down: 排班考勤 rests in the middle.
        list.smoothScrollBy(0, list.getChildAt(0).height)
        // Advances two seconds of fake time so the smooth scroll and any settling finish before
        // confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        picker.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(shown(screen).toString(), shown(screen).contains("排班考勤"))
    }

    @Test
    fun theTypePicker_confirmedWithoutScrolling_handsBackTheGroupsOwnType() {
        // Serves type 2, which the screen shows as 排班考勤. Confirming without scrolling must return
        // that type, not the list's first row.
        server.put("api/v1/attendance/group", group.replace("\"sign_in_type\":1", "\"sign_in_type\":2"))
        val screen = openRoute(AttendanceRoute.createGroupNavigator(5), AddEditGroupActivity::class.java)
        waitFor { shown(screen).contains("前台组") }
        assertTrue(shown(screen).toString(), shown(screen).contains("排班考勤"))

        screen.findViewById<View>(R.id.llType).performClick()
        val picker = shownDialog<ChooseAttendanceTypeDialog>(screen)
        layOut(picker.requireView(), 1920, exactHeight = false)
        picker.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(shown(screen).toString(), shown(screen).contains("排班考勤"))
    }

    @Test
    fun thePersonnelPage_handsBackTheStaffLeft() {
        val screen = openGroup()
        val (page, request) = tapAndOpen(screen, R.id.llPersonnel, PersonnelActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(rows(list).toString(), rows(list).containsAll(listOf("张三", "李四")))

        // Deletes the first listed member, leaving one.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ibDelete).performClick()
        page.findViewById<View>(R.id.btnConfirm).performClick()
        answer(screen, page, request)

        assertTrue(shown(screen).toString(), shown(screen).contains("李四共1人"))
    }

    @Test
    fun theMethodPage_showsThePlaces_andHandsBackTheDevicesSwitchedOn() {
        // One shop holding two devices, so the device list has one shop row with two devices
        // inside.
        server.put(
            "api/v1/hardware/attendanceGroups",
            """[{"sid":1,"shop_name":"一号门店","list":[{"sn":"SN-1","device_name":"前门考勤机"},{"sn":"SN-2","device_name":"后门考勤机"}]}]"""
        )
        val screen = openGroup()
        val (page, request) = tapAndOpen(screen, R.id.llMethod, MethodSettingActivity::class.java)
        assertTrue(rows(page.findViewById(R.id.recyclerPlace)).toString(), rows(page.findViewById(R.id.recyclerPlace)).contains("一号门店"))
        val devices = page.findViewById<RecyclerView>(R.id.recyclerDevice)
        // The shops load asynchronously after the page opens.
        waitFor { (devices.adapter?.itemCount ?: 0) == 1 }

        // Turns machine sign-in on, then enables every device of the shop.
        page.findViewById<View>(R.id.switchMachine).performClick()
        page.findViewById<View>(R.id.btnEnableAll).performClick()
        page.findViewById<View>(R.id.btnConfirm).performClick()
        // The result is read straight from the page so the device order can be checked before it
        // is handed back.
        val method = shadowOf(page).resultIntent.getParcelableExtra<com.dorromex.youchelai.attendance.entity.MethodEntity>("method_setting")!!
        assertEquals(listOf("SN-1", "SN-2"), method.device.map { it.sn })
        answer(screen, page, request)

        // With both methods on, the summary joins them with 、.
        assertTrue(shown(screen).toString(), shown(screen).contains("地点打卡、考勤机打卡"))
    }

    @Test
    fun theMethodPage_staysOpenWhileItsShopsLoad() {
        // No device list is served in this test. It checks only that the page does not finish
        // itself once its request has run.
        val (page, _) = tapAndOpen(openGroup(), R.id.llMethod, MethodSettingActivity::class.java)
        ShadowLooper.idleMainLooper()
        assertFalse(page.isFinishing)
    }

    @Test
    fun theMethodPage_keepsADevicesSwitch_whenItsRowShowsAnotherDevice() {
        server.put(
            "api/v1/hardware/attendanceGroups",
            """[{"sid":1,"shop_name":"一号门店","list":[{"sn":"SN-1","device_name":"前门考勤机"},{"sn":"SN-2","device_name":"后门考勤机"}]}]"""
        )
        // Adds device SN-1 with use 1, so the page starts with only the first device switched on.
        server.put("api/v1/attendance/group", group.replace("\"place_sign_in\":1,", "\"place_sign_in\":1,\"device\":[{\"sn\":\"SN-1\",\"use\":1}],"))
        val screen = openRoute(AttendanceRoute.createGroupNavigator(5), AddEditGroupActivity::class.java)
        waitFor { shown(screen).contains("前台组") }
        val (page, _) = tapAndOpen(screen, R.id.llMethod, MethodSettingActivity::class.java)
        val groups = page.findViewById<RecyclerView>(R.id.recyclerDevice)
        waitFor { (groups.adapter?.itemCount ?: 0) == 1 }
        layOut(groups, 1920)
        // The inner list of the first shop's devices.
        val devices = groups.getChildAt(0).findViewById<RecyclerView>(R.id.recyclerView)

        // The row that showed 前门考勤机 is bound to 后门考勤机, as a recycled row is.
        @Suppress("UNCHECKED_CAST")
        (devices.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(devices.findViewHolderForAdapterPosition(0)!!, 1)
        page.findViewById<View>(R.id.btnConfirm).performClick()
        val method = shadowOf(page).resultIntent.getParcelableExtra<com.dorromex.youchelai.attendance.entity.MethodEntity>("method_setting")!!
        // Only SN-1 may come back. Rebinding row 0 to position 1 must neither move SN-1's switch
        // onto SN-2 nor drop it.
        assertEquals(listOf("SN-1"), method.device.map { it.sn })
    }

    @Test
    fun theFieldRulePage_handsBackOutsideClockInTurnedOff() {
        val screen = openGroup()
        val (page, request) = tapAndOpen(screen, R.id.llRule, FieldRuleSettingActivity::class.java)
        val allowed = page.findViewById<android.widget.CompoundButton>(R.id.switchFieldSignIn)
        // The switch starts on because field_sign_in is 1, but it is set only after the page
        // loads, hence the wait.
        waitFor { allowed.isChecked }
        assertTrue(allowed.isChecked)

        allowed.performClick()
        page.findViewById<View>(R.id.btnConfirm).performClick()
        answer(screen, page, request)

        assertTrue(shown(screen).toString(), shown(screen).contains("不允许外勤打卡"))
    }

    @Test
    fun theTimePage_handsBackTheDaysTicked_andItsPeriodPageTheMinutesPicked() {
        val screen = openGroup()
        val (page, request) = tapAndOpen(screen, R.id.llTime, TimeSettingActivity::class.java)
        val week = page.findViewById<RecyclerView>(R.id.rvWeek)
        layOut(week, 200)
        assertEquals(listOf("一", "二", "三", "四", "五", "六", "日"), rows(week))
        // Position 5 is 六 in the list checked above, so ticking it turns 每周一至周五 into 每周一至周六.
        week.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<TextView>(R.id.tvDay).performClick()

        // 打卡时段 opens by class with the periods; the on-duty window picked there comes back.
        val (periodPage, periodRequest) = tapAndOpen(page, R.id.llPeriod, PeriodSettingActivity::class.java)
        val periods = periodPage.findViewById<RecyclerView>(R.id.rvPeriod)
        layOut(periods, 1920)
        // Opens the time picker for the first period's on-work-before window.
        periods.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.llOnWorkBefore).performClick()
        val picker = shownDialog<ChoosePeriodTimeDialog>(periodPage)
        // Hour index 1 and minute index 30 give the row 1小时30分, and the period hands back 1×60+30
        // = 90 minutes.
        picker.requireView().findViewById<WheelView>(R.id.wheelHour).setCurrentIndex(1)
        picker.requireView().findViewById<WheelView>(R.id.wheelMinute).setCurrentIndex(30)
        picker.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(rows(periods).toString(), rows(periods).contains("1小时30分"))
        periodPage.findViewById<View>(R.id.btnConfirm).performClick()
        val returned = shadowOf(periodPage).resultIntent.getParcelableArrayListExtra<SignInPeriodEntity>("result_period")!!
        assertEquals(90, returned.single().onWork.on)
        // The period page was started by the time page, so its answer goes to the time page, not
        // to the edit screen.
        answer(page, periodPage, periodRequest)

        page.findViewById<View>(R.id.btnConfirm).performClick()
        answer(screen, page, request)
        // The Saturday ticked earlier appears in the summary; the 09:00-18:00 times are unchanged.
        assertTrue(shown(screen).toString(), shown(screen).contains("每周一至周六 09:00-18:00"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
