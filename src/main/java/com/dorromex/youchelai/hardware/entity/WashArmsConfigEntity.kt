package com.dorromex.youchelai.hardware.entity

import com.google.gson.annotations.SerializedName

/** The smart wash arms' H5 page settings of the shop: its application key and device group. */
data class WashArmsConfigEntity(
    @SerializedName("app_key")
    var appKey: String = "",
    @SerializedName("group_id")
    var groupId: Int = 0,
)
