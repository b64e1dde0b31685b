package com.dorromex.youchelai.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 一个三级服务下上架的项目：价格均以分计，最低价与最高价相同时只显示一个价
 */
class ProjectItemEntity(
    @SerializedName("item_id") var itemId: Int = 0,
    @SerializedName("item_name") var itemName: String = "",
    @SerializedName("item_icon") var itemIcon: String = "",
    // 项目所属门店
    var sid: Int = 0,
    // 结算价
    @SerializedName("min_settlement_price") var minSettlementPrice: Int = 0,
    @SerializedName("max_settlement_price") var maxSettlementPrice: Int = 0,
    // 优惠价
    @SerializedName("min_discount_price") var minDiscountPrice: Int = 0,
    @SerializedName("max_discount_price") var maxDiscountPrice: Int = 0,
    // 会员价
    @SerializedName("has_member_price") var hasMemberPrice: Boolean = false,
    @SerializedName("min_member_price") var minMemberPrice: Int = 0,
    @SerializedName("max_member_price") var maxMemberPrice: Int = 0
)
