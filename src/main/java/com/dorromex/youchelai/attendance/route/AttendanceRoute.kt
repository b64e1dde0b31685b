package com.dorromex.youchelai.attendance.route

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

/**
 * The extra keys here must match the keys the target screens and dialogs read.
 */
object AttendanceRoute {
    fun getActivityName(): String = AttendanceActivity::class.java.simpleName

    fun entranceRoute(defaultIndex: Int): RouteNavigation {
        // The new screen slides in from the bottom while the old one uses an empty animation.
        return RouteNavigation("/attendance/entrance")
            .withInt("default_index", defaultIndex)
            .withTransition(R.anim.common_activity_slide_in_from_bottom, R.anim.common_activity_empty)
    }

    fun getSettingFragment(): Fragment {
        // navigation() returns the fragment registered at the path. The cast throws if the result
        // is null or not a Fragment.
        return RouteNavigation("/attendance/setting").navigation() as Fragment
    }

    fun getStatisticsFragment(defaultIndex: Int): Fragment {
        // Uses the same "default_index" key as the entrance route.
        return RouteNavigation("/attendance/statistics")
            .withInt("default_index", defaultIndex)
            .navigation() as Fragment
    }

    fun timeSettingRoute(type: Int, setting: TimeSettingEntity): RouteNavigation {
        return RouteNavigation("/attendance/timeSetting")
            .withParcelable("time_setting", setting)
            .withInt("attendance_type", type)
    }

    fun fieldRuleRoute(setting: FieldSettingEntity): RouteNavigation {
        return RouteNavigation("/attendance/fieldRule").withParcelable("field_rule", setting)
    }

    fun methodRoute(setting: MethodEntity): RouteNavigation {
        return RouteNavigation("/attendance/method").withParcelable("method_setting", setting)
    }

    fun personnelRoute(groupID: Int, list: ArrayList<StaffEntity>): RouteNavigation {
        // withParcelableArrayList requires StaffEntity to be Parcelable.
        return RouteNavigation("/attendance/personnel").withInt("group_id", groupID).withParcelableArrayList("staff", list)
    }

    fun faceListRoute(list: ArrayList<StaffEntity>): RouteNavigation {
        return RouteNavigation("/attendance/faceList").withParcelableArrayList("staff_list", list)
    }

    fun addEditGroupRoute(groupID: Int): RouteNavigation {
        return RouteNavigation("/attendance/addEditGroup").withInt("group_id", groupID)
    }

    fun getExportRecordFragment(): Fragment {
        return RouteNavigation("/attendance/exportRecord").navigation() as Fragment
    }

    fun getExportReportFragment(): Fragment {
        return RouteNavigation("/attendance/exportReport").navigation() as Fragment
    }

    fun getTeamStatisticsFragment(): Fragment {
        return RouteNavigation("/attendance/teamStatistics").navigation() as Fragment
    }

    fun getPersonalSettingFragment(): Fragment {
        return RouteNavigation("/attendance/personalSetting").navigation() as Fragment
    }

    fun getTeamSettingFragment(): Fragment {
        return RouteNavigation("/attendance/teamSetting").navigation() as Fragment
    }

    fun getPersonalStatisticsFragment(): Fragment {
        // The !! throws if no H5 service is registered. A missing user info or field becomes the
        // text "null", since toString on a null receiver yields it.
        return ServiceLocator.getService(IH5Service::class.java)!!.getH5Fragment(getString(
            "attendance/#/personalAttendanceStatistics?shopName=%s&userName=%s&userIcon=%s&shopAddress=%s",
            UserManager.getUser()?.shopInfo?.shopName.toString(),
            UserManager.getUser()?.name.toString(),
            UserManager.getUser()?.avatar.toString(),
            UserManager.getUser()?.shopInfo?.address.toString()
        ))
    }

    fun reportRoute(): RouteNavigation {
        return RouteNavigation("/attendance/report")
    }

    fun attendanceStatisticsRoute(startTime: Long, endTime: Long): RouteNavigation? {
        // Unlike the personal statistics fragment, this returns null when no H5 service is
        // registered. Both times are formatted with %d.
        return ServiceLocator.getService(IH5Service::class.java)?.toH5Activity(getString("attendanceStatistics/#/?startTime=%d&endTime=%d", startTime, endTime))
    }

    fun externalClockInRoute(
        latLng: LatLng,
        address: String,
        entity: TodayRecordEntity
    ): RouteNavigation {
        // Coordinates, today's record and address all travel as extras under these keys.
        return RouteNavigation("/attendance/externalClockIn")
            .withParcelable("latLng", latLng)
            .withParcelable("today_record", entity)
            .withString("address", address)
    }

    fun getNormalClockInFragment(): Fragment {
        return RouteNavigation("/attendance/normalClockIn").navigation() as Fragment
    }

    fun showClockInResultDialog(basView: BaseView, result: ClockInResultEntity) {
        ClockInResultDialog()
            .apply {
                arguments = bundleOf("clock_in_result" to result)
                // The empty listener means closing the dialog triggers no follow-up.
                setDismissListener { }
            }
            .run {
                // The dialog attaches to the fragment manager of the calling view.
                show(basView.obtainFragmentManager())
            }
    }

    fun showChooseEffectiveTimeDialog(baseView: BaseView, result: (type: Int) -> Unit) {
        ChooseEffectiveTimeDialog()
            .apply {
                setSelectListener(result)
            }
            .run {
                show(baseView.obtainFragmentManager())
            }
    }

    fun showChooseAttendanceTypeDialog(
        baseView: BaseView,
        type: Int,
        result: (type: Int) -> Unit
    ) {
        ChooseAttendanceTypeDialog()
            .apply {
                // The current type preselects the dialog. The chosen type comes back through
                // result.
                arguments = bundleOf("attendance_type" to type)
                setSelectTypeListener(result)
            }
            .run {
                show(baseView.obtainFragmentManager())
            }
    }

    fun showChoosePersonnelDialog(
        baseView: BaseView,
        groupID: Int,
        selectedList: ArrayList<StaffEntity>,
        result: (list: ArrayList<StaffEntity>) -> Unit
    ) {
        ChoosePersonnelDialog()
            .apply {
                // The group ID and already selected staff go in as arguments. The submitted list
                // returns through result.
                arguments =
                    bundleOf("group_id" to groupID, "selected_staff_list" to selectedList)
                setOnSubmitListener(result)
            }
            .run {
                show(baseView.obtainFragmentManager())
            }
    }

}
