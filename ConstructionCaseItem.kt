package com.dorromex.youchelai.shop.entity

import com.google.gson.annotations.SerializedName

/** 施工案例: one case of the construction cases list (two columns, the cover's shape kept). */
data class ConstructionCaseItem(
    @SerializedName("id")
    var id: Int = 0,
    // 图片、视频地址
    @SerializedName("resource")
    var resource: ArrayList<String> = arrayListOf(),
    // 每个图片、视频的宽高比 (宽/高), by its address
    @SerializedName("resource_ratio")
    var resourceRatio: Map<String, Float> = emptyMap(),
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
) {
    /** Width over height of the picture or video at [url]; 1 where it is not known. */
    fun getRatio(url: String): Float = resourceRatio[url] ?: 1f
}
