package com.dorromex.youchelai.staff.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A group category of technicians (分组类别) with its groups. */
@Parcelize
data class GroupEntity(
    var id: Int = 0,
    var name: String = "",
    var groups: ArrayList<GroupStaffEntity> = arrayListOf(),
    var isSelected: Boolean = false
) : Parcelable
