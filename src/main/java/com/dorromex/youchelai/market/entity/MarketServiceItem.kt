package com.dorromex.youchelai.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 服务市场里的一个服务（卡片）：价格以分计，[score] 评分（0 为暂无评分），[isEnable] 1 本店已启用
 */
class MarketServiceItem(
    @SerializedName("item_id") var itemId: Int = 0,
    @SerializedName("c3_id") var c3Id: Int = 0,
    @SerializedName("c3_name") var c3Name: String = "",
    // 服务所属门店
    var sid: Int = 0,
    @SerializedName("item_name") var itemName: String = "",
    @SerializedName("item_icon") var itemIcon: String = "",
    @SerializedName("is_enable") var isEnable: Int = 0,
    var score: Float = 0f,
    @SerializedName("min_settlement_price") var minSettlementPrice: Int = 0,
    @SerializedName("max_settlement_price") var maxSettlementPrice: Int = 0,
    @SerializedName("sales_volume") var salesVolume: Int = 0,
    @SerializedName("shop_name") var shopName: String = "",
    // 距离，服务端已格式化（如 "1.2km"）
    @SerializedName("distance") var formattedDistance: String = ""
)
