package com.dorromex.youchelai.shop.entity

import com.google.gson.annotations.SerializedName

/**
 * 共享项目: how a service of the shop is shared to the service market — on or off, its business
 * model among the shop's [serviceConfig], whether the retail price is shown, and the settlement and
 * suggested retail prices of its items ([list]) or of its price styles ([stylePricingList]).
 */
data class ShareProjectEntity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String = "",
    // 1 共享
    @SerializedName("shared")
    var shared: Int = 0,
    // 1 展示零售价
    @SerializedName("share_retail_price")
    var shareRetailPrice: Int = 0,
    // 定价方式 (PricingEnum)
    @SerializedName("pricing")
    var pricing: Int = 0,
    // 业务模式 (-1 未选)
    @SerializedName("service_type")
    var serviceType: Int = -1,
    @SerializedName("service_config")
    var serviceConfig: ArrayList<ServiceModelEntity> = arrayListOf(),
    @SerializedName("list")
    var list: ArrayList<ShareProjectItem> = arrayListOf(),
    @SerializedName("style_pricing_list")
    var stylePricingList: ArrayList<ShareProjectItem> = arrayListOf()
) {
    /** One item (or price style) with its prices in fen; -1 where not set. */
    data class ShareProjectItem(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("name")
        var name: String = "",
        // 结算价
        @SerializedName("settlement_price")
        var settlementPrice: Int = -1,
        // 1 结算价已上调
        @SerializedName("settlement_price_status")
        var settlementPriceStatus: Int = 0,
        // 建议零售价
        @SerializedName("suggest_price")
        var suggestPrice: SuggestPrice = SuggestPrice(),
        // 特殊车型
        @SerializedName("special_vehicles")
        var specialVehicles: ArrayList<String> = arrayListOf()
    )

    /** 建议零售价: the lowest and the highest, in fen; -1 where not set. */
    data class SuggestPrice(
        @SerializedName("min")
        var min: Int = -1,
        @SerializedName("max")
        var max: Int = -1
    )
}
