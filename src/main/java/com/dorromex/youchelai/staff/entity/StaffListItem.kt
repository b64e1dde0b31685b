package com.dorromex.youchelai.staff.entity

import androidx.annotation.Keep

/** One group of the staff list: its sort letter and the staff under it. */
@Keep
data class StaffListItem(
    var sort: String = "",
    var list: ArrayList<StaffEntity> = arrayListOf(),
)
