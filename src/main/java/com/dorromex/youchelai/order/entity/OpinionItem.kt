package com.dorromex.youchelai.order.entity

import com.google.gson.annotations.SerializedName

/** One quality-inspection remark on an order: its text and the photos that go with it. */
class OpinionItem(
    @SerializedName("message")
    var message: String = "",
    @SerializedName("images")
    var images: ArrayList<String> = arrayListOf(),
)
