package com.dorromex.youchelai.attendance.entity

import com.dorromex.youchelai.staff.entity.StaffEntity
import com.google.gson.annotations.SerializedName

/**
 * An attendance group (考勤组) as it is edited: its members and the people in charge, the sign-in
 * type (AttendanceTypeEnum) with its times, the sign-in methods and the field sign-in setting.
 */
data class GroupEntity(
    var id: Int = 0,
    @SerializedName("group_name") var groupName: String = "",
    @SerializedName("sign_in_type") var signInType: Int = 0,
    @SerializedName("time_data") var timeData: TimeSettingEntity = TimeSettingEntity(),
    var user: ArrayList<StaffEntity> = arrayListOf(),
    @SerializedName("person_in_charge") var personInCharge: ArrayList<StaffEntity> = arrayListOf(),
    var method: MethodEntity = MethodEntity(),
    @SerializedName("field_setting") var fieldSetting: FieldSettingEntity = FieldSettingEntity(),
    /** When the saved rules take effect: 1 at once, 0 from tomorrow (asked before saving). */
    @SerializedName("at_once") var atOnce: Int = 0
)
