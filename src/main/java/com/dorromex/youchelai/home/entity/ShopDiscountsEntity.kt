package com.dorromex.youchelai.home.entity

import com.google.gson.annotations.SerializedName

/** 门店优惠: the shop and the name of its discount for new app users ("" for none) */
class ShopDiscountsEntity(
    @SerializedName("shop_id")
    var shopId: String = "",
    @SerializedName("discounts_name")
    var discountsName: String = ""
) {
    fun hasDiscount() = discountsName.isNotEmpty()
}
