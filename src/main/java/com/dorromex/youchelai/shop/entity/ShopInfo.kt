package com.dorromex.youchelai.shop.entity

import com.dorromex.youchelai.shop.constant.ShopTypeEnum
import com.google.gson.annotations.SerializedName

/**
 * 门店基本信息 as the basic info page loads and saves it: logo, name, type ([ShopTypeEnum.type]),
 * acreage (m²), phone, position, business hours ([workTime] "08:00-18:00"), area and address, the
 * shop's pictures and its business qualifications (each with its watermarked copy).
 */
class ShopInfo {
    var id: Int = 0
    var logo: String = ""
    var name: String = ""
    var type: Int = 0
    var acreage: Double = 0.0

    @SerializedName("shop_phone")
    var shopPhone: String = ""

    var longitude: Double = 0.0
    var latitude: Double = 0.0

    @SerializedName("work_time")
    var workTime: String = ""

    var province: String = ""
    var city: String = ""
    var area: String = ""
    var address: String = ""
    var images: ArrayList<String> = arrayListOf()

    @SerializedName("business_qualification_images")
    var businessQualificationImages: ArrayList<ImageUrlPair> = arrayListOf()

    /** The type's name, "" for no type. */
    val shopTypeName: String get() = ShopTypeEnum.entries.firstOrNull { it.type == type }?.typeName.orEmpty()

    /** Province, city and district as one text ("" until one is chosen). */
    val fullArea: String get() = province + city + area
}
