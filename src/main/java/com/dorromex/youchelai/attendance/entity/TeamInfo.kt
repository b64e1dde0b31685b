package com.dorromex.youchelai.attendance.entity

import com.dorromex.youchelai.common.entity.TeamGroupEntity
import com.google.gson.annotations.SerializedName

/**
 * 团队考勤设置：考勤组 [groupList]，权限与施工状态开关（1 开），异常提醒 [abnormalAlert]
 * （type 1 权限、2 施工、3 通知）。
 */
data class TeamInfo(
    @SerializedName("group_list") var groupList: ArrayList<TeamGroupEntity> = arrayListOf(),
    @SerializedName("permission_state") var permissionState: Int = 0,
    @SerializedName("construction_state") var constructionState: Int = 0,
    @SerializedName("abnormal_alert") var abnormalAlert: ArrayList<AbnormalAlertEntity> = arrayListOf()
)
