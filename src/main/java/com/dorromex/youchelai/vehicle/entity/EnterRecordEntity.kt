package com.dorromex.youchelai.vehicle.entity

import com.google.gson.annotations.SerializedName

/**
 * One shop entry of a customer's vehicle: its plate (province [sf] and the rest [hphm]), when it
 * came ("yyyy-MM-dd HH:mm") and how many times it had come by then.
 */
class EnterRecordEntity(
    var sf: String = "",
    var hphm: String = "",
    @SerializedName("created_at") var createdAt: String = "",
    @SerializedName("enter_num") var enterNum: Int = 0
)
