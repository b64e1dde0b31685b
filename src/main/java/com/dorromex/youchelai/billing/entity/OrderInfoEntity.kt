package com.dorromex.youchelai.billing.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The server's check of the services selected for a bill (开单项目列表): the amount to pay and the
 * reduction, the customer ([uid], [userType]) and the coupon the order would use ([couponCode];
 * [needGet] when the customer must first receive coupon [couponId]).
 */
@Keep
data class OrderInfoEntity(
    var uid: Int = 0,
    @SerializedName("user_type") var userType: ArrayList<Int> = arrayListOf(),
    @SerializedName("need_get") var needGet: Boolean = false,
    @SerializedName("coupon_id") var couponId: Int = 0,
    @SerializedName("coupon_code") var couponCode: String = "",
    @SerializedName("pay_price") var payPrice: Int = 0,
    @SerializedName("reduce_price") var reducePrice: Int = 0,
)
