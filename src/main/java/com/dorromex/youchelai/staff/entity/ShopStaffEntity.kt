package com.dorromex.youchelai.staff.entity

import com.google.gson.annotations.SerializedName

/** The staff of one shop that a staff search found. */
data class ShopStaffEntity(
    var sid: Int = 0,
    @SerializedName("shop_name")
    var shopName: String = "",
    var user: ArrayList<StaffEntity> = arrayListOf()
)
