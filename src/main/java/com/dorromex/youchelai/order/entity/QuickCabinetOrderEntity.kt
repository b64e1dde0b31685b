package com.dorromex.youchelai.order.entity

import com.google.gson.annotations.SerializedName

/** A quick key-cabinet order: the vehicle, the customer who left the key, its state and amount. */
class QuickCabinetOrderEntity(
    @SerializedName("order_sn")
    var orderSn: String = "",
    @SerializedName("plate_no")
    var plateNo: String = "",
    @SerializedName("brand_img")
    var brandImg: String = "",
    @SerializedName("order_status")
    var orderStatus: Int = 0,
    @SerializedName("contact_name")
    var contactName: String = "",
    @SerializedName("contact_phone")
    var contactPhone: String = "",
    @SerializedName("pay_amount")
    var payAmount: Int = 0,
    @SerializedName("created_time")
    var createdTime: Long = 0L,
)
