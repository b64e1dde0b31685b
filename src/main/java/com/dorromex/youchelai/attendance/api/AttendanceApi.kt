package com.dorromex.youchelai.attendance.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.attendance.entity.ClockInResultEntity
import com.dorromex.youchelai.attendance.entity.GroupEntity
import com.dorromex.youchelai.attendance.entity.MonthSignInResult
import com.dorromex.youchelai.attendance.entity.RemindSettingEntity
import com.dorromex.youchelai.attendance.entity.TeamStatisticsEntity
import com.dorromex.youchelai.attendance.entity.TodayRecordEntity
import com.dorromex.youchelai.attendance.entity.ReportEmailEntity
import com.dorromex.youchelai.attendance.entity.ReportRecordParams
import com.dorromex.youchelai.attendance.entity.TeamInfo
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser

/**
 * Requests of the attendance module. The paths follow the app's "v1/<thing>/<action>" naming; the
 * real server's paths are not known.
 */
object AttendanceApi {
    /** 申请导出考勤报表：日期范围 [startTime]–[endTime]（秒），接收邮箱 [email]，报表类型 [type] */
    fun exportReport(startTime: Long, endTime: Long, email: String, type: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/attendance/exportReport")
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .addParam("email", email)
            .addParam("type", type)
            .asStringRequest()

    /** 报表的接收邮箱 */
    fun getReportEmail(): RequestInfo<ReportEmailEntity> =
        HttpUtil.get("v1/attendance/reportEmail")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ReportEmailEntity::class.java)) }

    /** 报表导出记录，分页（`page`） */
    fun getReportRecordList(): RequestInfo<ReportRecordParams> =
        HttpUtil.get("v1/attendance/reportRecords")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ReportRecordParams::class.java)) }

    /** 个人提醒设置 */
    fun getRemindSettings(): RequestInfo<RemindSettingEntity> =
        HttpUtil.get("v1/attendance/remindSetting")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(RemindSettingEntity::class.java)) }

    /** 保存个人提醒设置 [setting] */
    fun saveRemindSettings(setting: RemindSettingEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/attendance/saveRemindSetting")
            .addFields(setting)
            .asStringRequest()

    /** 团队考勤设置：考勤组、权限与施工状态、异常提醒 */
    fun loadSetting(): RequestInfo<TeamInfo> =
        HttpUtil.get("v1/attendance/teamSetting")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(TeamInfo::class.java)) }

    /** 保存团队的权限状态 [permissionState] 与施工状态 [constructionState]（1 开 0 关） */
    fun saveSettingStates(permissionState: Int, constructionState: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/attendance/saveTeamSetting")
            .addParam("permission_state", permissionState)
            .addParam("construction_state", constructionState)
            .asStringRequest()

    /** 考勤组 [id] 的详情 */
    fun getGroup(id: Int): RequestInfo<GroupEntity> =
        HttpUtil.get("v1/attendance/group")
            .addParam("id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(GroupEntity::class.java)) }

    /** 保存考勤组 [group]（id 0 为新建） */
    fun saveGroup(group: GroupEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/attendance/saveGroup")
            .addFields(group)
            .asStringRequest()

    /** 把员工 [uid] 换到考勤组 [groupId] */
    fun changeGroup(uid: Int, groupId: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/attendance/changeGroup")
            .addParam("uid", uid)
            .addParam("group_id", groupId)
            .asStringRequest()

    /** 删除考勤组 [id] */
    fun deleteGroup(id: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/attendance/deleteGroup")
            .addParam("id", id)
            .asStringRequest()

    /**
     * 团队考勤统计：自选日期范围 [startTime]–[endTime]（秒，0 为不限），动态所在的 [year] 年 [month] 月
     */
    fun getTeamStatistics(startTime: Long, endTime: Long, year: Int, month: Int): RequestInfo<TeamStatisticsEntity> =
        HttpUtil.get("v1/attendance/teamStatistics")
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .addParam("year", year)
            .addParam("month", month)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(TeamStatisticsEntity::class.java)) }

    /**
     * 打卡：所在门店 [bId]（不在任何门店范围内为 0），打卡方式 [method]（ClockInMethodEnum），
     * 地址 [address]，备注 [remark]，照片 [photo]
     */
    fun clockIn(bId: Int, method: Int, address: String, remark: String, photo: String): RequestInfo<ClockInResultEntity> =
        HttpUtil.postJson("v1/attendance/clockIn")
            .addParam("b_id", bId)
            .addParam("method", method)
            .addParam("address", address)
            .addParam("remark", remark)
            .addParam("photo", photo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ClockInResultEntity::class.java)) }

    /** 本月的打卡记录 */
    fun fetchMonthRecord(): RequestInfo<MonthSignInResult> =
        HttpUtil.get("v1/attendance/monthRecord")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(MonthSignInResult::class.java)) }

    /** 今天的考勤：班次、可打卡的门店、打卡要求与服务器时间 */
    fun fetchTodayRecord(): RequestInfo<TodayRecordEntity> =
        HttpUtil.get("v1/attendance/todayRecord")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(TodayRecordEntity::class.java)) }
}
