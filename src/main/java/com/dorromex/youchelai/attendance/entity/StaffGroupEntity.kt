package com.dorromex.youchelai.attendance.entity

import com.dorromex.youchelai.staff.entity.StaffEntity

/** 一组员工（按岗位或部门分组）及其成员 [user]。 */
data class StaffGroupEntity(
    var name: String = "",
    var user: ArrayList<StaffEntity> = arrayListOf()
)
