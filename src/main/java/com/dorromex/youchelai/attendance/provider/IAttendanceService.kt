package com.dorromex.youchelai.attendance.provider

import android.app.Activity
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.attendance.entity.TeamInfo

interface IAttendanceService : IServiceProvider {
    /**
     * The default tab 0 is forwarded as the entrance "default_tab_index" extra.
     */
    fun toAttendance(tab: Int = 0): RouteNavigation

    fun getActivityName(): String

    /** 一名员工 [uid]（[name]，头像 [avatar]）在 [date] 所在月的考勤（员工主页的考勤） */
    fun attendanceDetail(uid: Int, name: String, avatar: String, date: String): RouteNavigation?

    /** 考勤组 [groupId] 的设置，从 [activity] 打开（员工主页的考勤组） */
    fun openAttendanceGroup(activity: Activity, groupId: Int)

    /** 团队的考勤组（员工主页的更换考勤组）：团队考勤设置，其 groupList */
    fun getGroupList(): RequestInfo<TeamInfo>

    /** 把员工 [uid] 换到考勤组 [groupId] */
    fun changeGroup(uid: Int, groupId: Int): RequestInfo<String>
}
