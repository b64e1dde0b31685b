package com.dorromex.youchelai.shop.entity

import com.google.gson.annotations.SerializedName

/** A case as the case editor loads and saves it. */
data class ShopCaseDetail(
    @SerializedName("id")
    var id: Int = 0,
    // 图片、视频地址
    @SerializedName("resource")
    var resource: ArrayList<String> = arrayListOf(),
    @SerializedName("brand_id")
    var brandId: String = "",
    @SerializedName("brand")
    var brand: String = "",
    @SerializedName("series_id")
    var seriesId: String = "",
    @SerializedName("series")
    var series: String = "",
    @SerializedName("model_year")
    var modelYear: String = "",
    @SerializedName("services")
    var services: ArrayList<SelectedServiceParam> = arrayListOf(),
    @SerializedName("title")
    var title: String = "",
    // 说明
    @SerializedName("explanation")
    var explanation: String = "",
    // 1 已发布, 0 未发布
    @SerializedName("status")
    var status: Int = 0
)
