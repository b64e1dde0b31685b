package com.dorromex.youchelai.vehicle.entity

import com.google.gson.annotations.SerializedName

/**
 * The price of the chosen services as billing works it out before an order is made: what is to
 * pay ([payPrice]) and the reduction ([reducePrice]), in fen, and the coupon the order would use
 * ([couponCode]); when the customer ([uid]) has yet to claim that coupon ([couponId]),
 * [isNeedGet] is set and the coupon is claimed before billing opens.
 */
class OrderPreviewEntity(
    @SerializedName("pay_price")
    var payPrice: Int = 0,
    @SerializedName("reduce_price")
    var reducePrice: Int = 0,
    @SerializedName("coupon_code")
    var couponCode: String = "",
    @SerializedName("coupon_id")
    var couponId: Int = 0,
    var uid: Int = 0,
    @SerializedName("is_need_get")
    var isNeedGet: Boolean = false
)
