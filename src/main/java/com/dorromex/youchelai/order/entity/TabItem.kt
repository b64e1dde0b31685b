package com.dorromex.youchelai.order.entity

import com.google.gson.annotations.SerializedName

/** 评价选项: one tab customers may pick when reviewing (by its name). */
class TabItem(
    @SerializedName("name")
    var name: String = "",
)
