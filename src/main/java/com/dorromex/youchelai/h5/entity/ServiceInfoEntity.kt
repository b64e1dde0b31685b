package com.dorromex.youchelai.h5.entity

import com.dorromex.youchelai.billing.entity.RelatedServiceEntity
import com.google.gson.annotations.SerializedName

/**
 * A service of an order as the adjust-order page hands it over (the adjustOrder bridge call): the
 * service, how it is priced, and the goods it carries. Prices are in fen.
 */
data class ServiceInfoEntity(
    @SerializedName("c3_id") var c3Id: Int = 0,
    var name: String = "",
    var icon: String = "",
    var pricing: Int = 0,
    // 1: a gift service
    var gift: Int = 0,
    @SerializedName("is_contains_goods") var isContainsGoods: Int = 0,
    @SerializedName("man_hour_total_cost") var manHourTotalCost: Int = 0,
    @SerializedName("related_services") var relatedServices: ArrayList<RelatedServiceEntity>? = null,
    @SerializedName("share_id") var shareId: Int = 0,
    var customize: Int = 0,
    var factors: String = "",
    @SerializedName("retail_price") var retailPrice: Int = 0,
    @SerializedName("member_price") var memberPrice: Int = 0,
    @SerializedName("price_id") var priceId: Int = 0,
    @SerializedName("item_id") var itemId: Int = 0,
    var num: Int = 0,
    var commodity: ArrayList<Commodity> = arrayListOf()
) {
    /**
     * One of the goods a service carries.
     */
    data class Commodity(
        @SerializedName("commodity_id") var commodityId: Int = 0,
        var name: String = "",
        var num: Int = 0,
        var price: Int = 0,
        @SerializedName("member_price") var memberPrice: Int = 0,
        @SerializedName("brand_id") var brandId: Int = 0,
        @SerializedName("series_id") var seriesId: Int = 0
    )
}
