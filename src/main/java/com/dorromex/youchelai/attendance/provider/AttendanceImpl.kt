/*
 * Implements the attendance service registered at "/attendance/service" by delegating each call.
 * Navigation requests go to AttendanceRoute and data requests go to AttendanceApi, so other
 * modules can reach attendance screens and group data through the IAttendanceService interface
 * alone.
 */
package com.dorromex.youchelai.attendance.provider

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.attendance.api.AttendanceApi
import com.dorromex.youchelai.attendance.entity.TeamInfo
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.attendance.route.AttendanceRoute

@Route(path = "/attendance/service")
class AttendanceImpl : IAttendanceService {
    override fun getActivityName(): String {
        return AttendanceRoute.getActivityName()
    }

    override fun toAttendance(tab: Int): RouteNavigation {
        return AttendanceRoute.entranceRoute(tab)
    }

    /**
     * The detail is an H5 page, so this returns null when no IH5Service is registered.
     */
    override fun attendanceDetail(uid: Int, name: String, avatar: String, date: String): RouteNavigation? =
        AttendanceRoute.createStaffDetailNavigator(uid, name, avatar, date)

    /**
     * Builds the add/edit group route for the given id and starts it from the caller's activity
     * right away.
     */
    override fun openAttendanceGroup(activity: Activity, groupId: Int) =
        AttendanceRoute.createGroupNavigator(groupId).navigateActivity(activity)

    override fun getGroupList(): RequestInfo<TeamInfo> = AttendanceApi.loadSetting()

    override fun changeGroup(uid: Int, groupId: Int): RequestInfo<String> = AttendanceApi.changeGroup(uid, groupId)
}
