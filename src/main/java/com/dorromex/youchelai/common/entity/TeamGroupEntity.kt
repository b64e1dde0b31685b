package com.dorromex.youchelai.common.entity

/** An attendance group (考勤组) a staff member can belong to. */
data class TeamGroupEntity(
    var id: Int = 0,
    var name: String = ""
)
