package com.dorromex.youchelai.hardware.entity

import com.google.gson.annotations.SerializedName

/**
 * One camera of the shop's live list: where it stands, its cover, its stream address and its
 * state (1 online, 2 offline).
 */
class LiveBroadcastEntity(
    var cover: String = "",
    var url: String = "",
    @SerializedName("shop_location")
    var shopLocation: String = "",
    var state: Int = 0,
)
