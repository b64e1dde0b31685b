package com.dorromex.youchelai.shop.entity

import com.google.gson.annotations.SerializedName

/** 门店案例: one case of the shop's case list. */
data class ShopCaseItem(
    @SerializedName("id")
    var id: Int = 0,
    // 关联的订单号 (empty: a case made by hand)
    @SerializedName("order_sn")
    var orderSn: String = "",
    // 是否已共享
    @SerializedName("share")
    var share: Int = 0,
    // 图片、视频地址
    @SerializedName("resource")
    var resource: ArrayList<String> = arrayListOf(),
    @SerializedName("create_time")
    var createTime: Long = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("c3_name")
    var c3Name: String = "",
    @SerializedName("item_name")
    var itemName: String = "",
    @SerializedName("name")
    var specName: String = "",
    @SerializedName("number")
    var number: String = ""
)
