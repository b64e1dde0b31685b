/*
 * Builds the attendance module's navigation targets: route-path RouteNavigation objects carrying
 * their extras, fragments resolved from those paths, H5 pages opened through IH5Service, and
 * picker dialogs shown on a BaseView's fragment manager. The get*, *Route and show*Dialog methods
 * hold the paths, extra keys and dialog arguments. The create*, select* and show*Picker methods
 * after them are mostly aliases named after the screens that use them. Most H5 targets return null
 * when no IH5Service is registered, but getPersonalStatisticsFragment throws in that case.
 */
package com.dorromex.youchelai.attendance.route

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.getString
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.attendance.AttendanceActivity
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.choose.ChooseAttendanceTypeDialog
import com.dorromex.youchelai.attendance.choose.ChooseEffectiveTimeDialog
import com.dorromex.youchelai.attendance.choose.ChoosePersonnelDialog
import com.dorromex.youchelai.attendance.clockin.ClockInResultDialog
import com.dorromex.youchelai.attendance.entity.ClockInResultEntity
import com.dorromex.youchelai.attendance.entity.FieldSettingEntity
import com.dorromex.youchelai.attendance.entity.MethodEntity
import com.dorromex.youchelai.attendance.entity.TimeSettingEntity
import com.dorromex.youchelai.attendance.entity.TodayRecordEntity
import com.dorromex.youchelai.h5.provider.IH5Service
import com.dorromex.youchelai.staff.entity.StaffEntity
import com.baidu.mapapi.model.LatLng
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.attendance.choose.ChoosePeriodTimeDialog
import com.dorromex.youchelai.attendance.entity.SignInPeriodEntity
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.attendance.setting.AttendanceSettingFragment
import com.dorromex.youchelai.attendance.setting.TeamSettingFragment

object AttendanceRoute {
    /**
     * Only the simple class name is returned, without the package.
     */
    fun getActivityName(): String = AttendanceActivity::class.java.simpleName

    /**
     * The entrance slides in from the bottom, and the empty animation resource is used as the
     * second argument.
     */
    fun entranceRoute(defaultIndex: Int): RouteNavigation {
        return RouteNavigation("/attendance/entrance")
            .putInt("default_tab_index", defaultIndex)
            .setAnimation(R.anim.common_activity_slide_in_from_bottom, R.anim.common_activity_empty)
    }

    fun getSettingFragment(): Fragment {
        // Resolved by path with no extras, so unlike createSettingFragment it carries no
        // "auto_to_attendance_list" flag.
        return RouteNavigation("/attendance/setting").getFragment<Fragment>()
    }

    /**
     * The tab index reaches the statistics page as "default_tab_index", the same key the entrance
     * route uses.
     */
    fun getStatisticsFragment(defaultIndex: Int): Fragment {
        return RouteNavigation("/attendance/statistics")
            .putInt("default_tab_index", defaultIndex)
            .getFragment<Fragment>()
    }

    /**
     * The setting travels as a Parcelable under "time_setting" and the type as an Int under
     * "attendance_type".
     */
    fun timeSettingRoute(type: Int, setting: TimeSettingEntity): RouteNavigation {
        return RouteNavigation("/attendance/timeSetting")
            .putParcelable("time_setting", setting)
            .putInt("attendance_type", type)
    }

    /**
     * The field rule travels as a Parcelable under "field_rule".
     */
    fun fieldRuleRoute(setting: FieldSettingEntity): RouteNavigation {
        return RouteNavigation("/attendance/fieldRule").putParcelable("field_rule", setting)
    }

    /**
     * The method setting travels as a Parcelable under "method_setting".
     */
    fun methodRoute(setting: MethodEntity): RouteNavigation {
        return RouteNavigation("/attendance/method").putParcelable("method_setting", setting)
    }

    /**
     * The group id goes under "group_id" and the staff list under "staff", which is a different
     * key from the "selected_staff_list" that the personnel dialog reads.
     */
    fun personnelRoute(groupID: Int, list: ArrayList<StaffEntity>): RouteNavigation {
        return RouteNavigation("/attendance/personnel").putInt("group_id", groupID).putParcelableArrayList("staff", list)
    }

    /**
     * The staff travel as a Parcelable list under "staff_list".
     */
    fun faceListRoute(list: ArrayList<StaffEntity>): RouteNavigation {
        return RouteNavigation("/attendance/faceList").putParcelableArrayList("staff_list", list)
    }

    /**
     * Adding and editing share one path and differ only by the "group_id" extra.
     */
    fun addEditGroupRoute(groupID: Int): RouteNavigation {
        return RouteNavigation("/attendance/addEditGroup").putInt("group_id", groupID)
    }

    fun getExportRecordFragment(): Fragment {
        return RouteNavigation("/attendance/exportRecord").getFragment<Fragment>()
    }

    fun getExportReportFragment(): Fragment {
        return RouteNavigation("/attendance/exportReport").getFragment<Fragment>()
    }

    fun getTeamStatisticsFragment(): Fragment {
        return RouteNavigation("/attendance/teamStatistics").getFragment<Fragment>()
    }

    fun getPersonalSettingFragment(): Fragment {
        return RouteNavigation("/attendance/personalSetting").getFragment<Fragment>()
    }

    fun getTeamSettingFragment(): Fragment {
        return RouteNavigation("/attendance/teamSetting").getFragment<Fragment>()
    }

    /**
     * Each user or shop value is turned into text with toString() before Uri.encode, so a missing
     * user or field becomes the literal text "null" in the URL. Encoding turns a shop name such as
     * "A B" into "A%20B". The !! throws NullPointerException when no IH5Service is registered.
     */
    fun getPersonalStatisticsFragment(): Fragment {
        return ServiceLocator.getService(IH5Service::class.java)!!.getH5Fragment(String.format(
            "attendance/#/personalAttendanceStatistics?shopName=%s&userName=%s&userIcon=%s&shopAddress=%s",
            Uri.encode(UserManager.getUser()?.shopInfo?.shopName.toString()),
            Uri.encode(UserManager.getUser()?.name.toString()),
            Uri.encode(UserManager.getUser()?.avatar.toString()),
            Uri.encode(UserManager.getUser()?.shopInfo?.address.toString())
        ))
    }

    /**
     * A bare route with no extras; createExportReportNavigator forwards here.
     */
    fun reportRoute(): RouteNavigation {
        return RouteNavigation("/attendance/report")
    }

    /**
     * Both times are inserted with %d, so startTime 100 and endTime 200 give
     * "attendanceStatistics/#/?startTime=100&endTime=200".
     */
    fun attendanceStatisticsRoute(startTime: Long, endTime: Long): RouteNavigation? {
        return ServiceLocator.getService(IH5Service::class.java)?.toH5Activity(String.format("attendanceStatistics/#/?startTime=%d&endTime=%d", startTime, endTime))
    }

    /**
     * The location, today's record and address go under "latLng", "today_record" and "address";
     * getClockInTarget is only an alias for this.
     */
    fun externalClockInRoute(
        latLng: LatLng,
        address: String,
        entity: TodayRecordEntity
    ): RouteNavigation {
        return RouteNavigation("/attendance/externalClockIn")
            .putParcelable("latLng", latLng)
            .putParcelable("today_record", entity)
            .putString("address", address)
    }

    /** 外勤打卡 (the clock-in tab's button when no shop is near and outside clock-in is on) */
    fun getClockInTarget(latLng: LatLng, address: String, entity: TodayRecordEntity): RouteNavigation =
        externalClockInRoute(latLng, address, entity)

    /** 打卡结果 */
    fun showClockInResult(baseView: BaseView, result: ClockInResultEntity) = showClockInResultDialog(baseView, result)

    fun getNormalClockInFragment(): Fragment {
        return RouteNavigation("/attendance/normalClockIn").getFragment<Fragment>()
    }

    /**
     * The result is handed over under "clock_in_result", and an empty dismiss listener is set
     * before the dialog is shown on the view's fragment manager.
     */
    fun showClockInResultDialog(basView: BaseView, result: ClockInResultEntity) {
        ClockInResultDialog()
            .apply {
                arguments = bundleOf("clock_in_result" to result)
                setDismissListener { }
            }
            .run {
                showDialog(basView.getBaseFragmentManager())
            }
    }

    /**
     * No arguments bundle is set, so the dialog gets no preselected value; the chosen type goes
     * straight to result.
     */
    fun showChooseEffectiveTimeDialog(baseView: BaseView, result: (type: Int) -> Unit) {
        ChooseEffectiveTimeDialog()
            .apply {
                setOnSelectedListener(result)
            }
            .run {
                showDialog(baseView.getBaseFragmentManager())
            }
    }

    /**
     * The current type is passed under "attendance_type", the same key timeSettingRoute uses, and
     * the chosen type goes to result.
     */
    fun showChooseAttendanceTypeDialog(
        baseView: BaseView,
        type: Int,
        result: (type: Int) -> Unit
    ) {
        ChooseAttendanceTypeDialog()
            .apply {
                arguments = bundleOf("attendance_type" to type)
                setOnSelectedListener(result)
            }
            .run {
                showDialog(baseView.getBaseFragmentManager())
            }
    }

    /**
     * Only "group_id" and "selected_staff_list" are set here. Unlike selectStaff, no select_mode,
     * title, tips or all reach the dialog.
     */
    fun showChoosePersonnelDialog(
        baseView: BaseView,
        groupID: Int,
        selectedList: ArrayList<StaffEntity>,
        result: (list: ArrayList<StaffEntity>) -> Unit
    ) {
        ChoosePersonnelDialog()
            .apply {
                arguments =
                    bundleOf("group_id" to groupID, "selected_staff_list" to selectedList)
                setSelectListener(result)
            }
            .run {
                showDialog(baseView.getBaseFragmentManager())
            }
    }


    // The pages and pickers as the module's screens name them (their "fragment factory").

    /** 打卡 tab（考勤首页第一个 tab） */
    fun createListFragment(): Fragment = getNormalClockInFragment()

    /** 统计 tab，先显示 [defaultTabIndex]（0 团队、1 个人） */
    fun createRecordFragment(defaultTabIndex: Int): Fragment = getStatisticsFragment(defaultTabIndex)

    /** 设置 tab；[autoToAttendanceList] 时团队设置随即打开考勤机列表 */
    fun createSettingFragment(autoToAttendanceList: Boolean): AttendanceSettingFragment =
        RouteNavigation("/attendance/setting")
            .putBoolean("auto_to_attendance_list", autoToAttendanceList)
            .getFragment()

    /**
     * This uses the same "auto_to_attendance_list" flag as createSettingFragment, but on the
     * team-setting path. The getFragment type argument is inferred from the declared
     * TeamSettingFragment return type.
     */
    fun createTeamSettingFragment(autoToAttendanceList: Boolean): TeamSettingFragment =
        RouteNavigation("/attendance/teamSetting")
            .putBoolean("auto_to_attendance_list", autoToAttendanceList)
            .getFragment()

    /**
     * This and the aliases after it forward to the matching get*Fragment methods above without
     * adding any extras.
     */
    fun createPersonalSettingFragment(): Fragment = getPersonalSettingFragment()

    fun createExportReportFragment(): Fragment = getExportReportFragment()

    fun createReportRecordFragment(): Fragment = getExportRecordFragment()

    fun createTeamFragment(): Fragment = getTeamStatisticsFragment()

    fun createPersonalFragment(): Fragment = getPersonalStatisticsFragment()

    /** 新建（[groupId] 0）或编辑考勤组 */
    fun createGroupNavigator(groupId: Int): RouteNavigation = addEditGroupRoute(groupId)

    /** 异常提醒设置（H5）：[type] 1 迟到、2 缺卡、3 旷工 */
    fun createAttendanceNavigator(type: Int): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity(String.format("attendance/#/abnormalRemind?type=%d", type))

    /** 通知管理（H5） */
    fun createNoticeNavigator(): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity("attendance/#/noticeManagement")

    /** 权限内容（H5） */
    fun createPermissionNavigator(): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity("attendance/#/permissionContent")

    /**
     * 选择员工：[groupId] 的考勤组（-1 不限组），已选 [selected]，[selectMode] 1 单选、2 多选；
     * 确认后把选中的员工交给 [result]。
     */
    fun selectStaff(
        baseView: BaseView,
        groupId: Int,
        selected: ArrayList<StaffEntity>,
        selectMode: Int = 2,
        title: String = "",
        tips: String = "",
        all: Int = 0,
        result: (list: ArrayList<StaffEntity>) -> Unit
    ) {
        // Every key is always written, so when the caller omits them the dialog still receives the
        // defaults, for example select_mode 2 and all 0.
        ChoosePersonnelDialog()
            .apply {
                arguments = bundleOf(
                    "group_id" to groupId,
                    "selected_staff_list" to selected,
                    "select_mode" to selectMode,
                    "title" to title,
                    "tips" to tips,
                    "all" to all
                )
                // On confirm, the listener receives the chosen list.
                setSelectListener(result)
            }
            .showDialog(baseView.getBaseFragmentManager())
    }

    /** 选一段时长（[minutes] 分钟为初值，标题 [title]），选定的分钟数交给 [result] */
    fun showTimePickerDialog(baseView: BaseView, title: String, minutes: Int, result: (minutes: Int) -> Unit) {
        // The title and starting value go under "title" and "minutes"; a caller passing 30 opens
        // the picker at 30 minutes, and the chosen minutes go to result.
        ChoosePeriodTimeDialog()
            .apply {
                arguments = bundleOf("title" to title, "minutes" to minutes)
                setOnSelectedListener(result)
            }
            .showDialog(baseView.getBaseFragmentManager())
    }

    /** 考勤人员页（[groupId] 的考勤组，已选 [list]），选定的人员以 "staff" 返回 */
    fun selectStaff(groupId: Int, list: ArrayList<StaffEntity>): RouteNavigation = personnelRoute(groupId, list)

    /** 考勤类型选择（[type] 为当前类型） */
    fun showSignInTypePicker(baseView: BaseView, type: Int, result: (type: Int) -> Unit) =
        showChooseAttendanceTypeDialog(baseView, type, result)

    /** 规则何时生效（1 立即、0 明日） */
    fun showAtOncePicker(baseView: BaseView, result: (type: Int) -> Unit) = showChooseEffectiveTimeDialog(baseView, result)

    /** 选择考勤组负责人（员工选择，标题 [title]、说明 [tips]） */
    fun showPersonInChargePicker(
        baseView: BaseView,
        groupId: Int,
        selected: ArrayList<StaffEntity>,
        title: String,
        tips: String,
        selectMode: Int,
        all: Int,
        result: (list: ArrayList<StaffEntity>) -> Unit
    ) = selectStaff(baseView, groupId, selected, selectMode, title, tips, all, result)

    /**
     * This is an alias for methodRoute, so the setting travels under "method_setting".
     */
    fun methodSettingRoute(setting: MethodEntity): RouteNavigation = methodRoute(setting)

    /**
     * This is an alias for faceListRoute, so the list travels under "staff_list".
     */
    fun faceRoute(list: ArrayList<StaffEntity>): RouteNavigation = faceListRoute(list)

    /** 打卡时段设置（无路由，按类名打开），结果以 "result_period" 返回 */
    fun createTimePeriod(periods: ArrayList<SignInPeriodEntity>): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation(PERIOD_SETTING_CLASS).putParcelableArrayList("period", periods)

    /**
     * This is an alias for the bare "/attendance/report" route.
     */
    fun createExportReportNavigator(): RouteNavigation = reportRoute()

    /** 考勤统计详情（H5），日期范围 [startTime]–[endTime]（秒） */
    fun createStatisticsDetailNavigator(startTime: Long, endTime: Long): RouteNavigation? =
        attendanceStatisticsRoute(startTime, endTime)

    /** 一名员工 [uid] 在 [date] 所在月的考勤（H5） */
    fun createStaffDetailNavigator(uid: Int, name: String, avatar: String, date: String): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity(
            String.format("attendance/#/staffAttendanceStatistics?uid=%d&userName=%s&userIcon=%s&date=%s", uid, Uri.encode(name), Uri.encode(avatar), date)
        )

    /**
     * The fully qualified class name opened by createTimePeriod. Being a string, the compiler does
     * not check it, so moving or renaming that activity needs this updated by hand.
     */
    private const val PERIOD_SETTING_CLASS = "com.dorromex.youchelai.attendance.setting.PeriodSettingActivity"
}
