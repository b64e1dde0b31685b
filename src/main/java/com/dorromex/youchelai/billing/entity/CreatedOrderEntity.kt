package com.dorromex.youchelai.billing.entity

import com.google.gson.annotations.SerializedName

/** The payment order just created: its order number. */
data class CreatedOrderEntity(
    @SerializedName("order_sn") var orderId: String = "",
)
