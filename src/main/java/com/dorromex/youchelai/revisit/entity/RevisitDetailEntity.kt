package com.dorromex.youchelai.revisit.entity

import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.google.gson.annotations.SerializedName

/** One revisit as its detail page shows it: the customer, what the revisit is about, its order. */
data class RevisitDetailEntity(
    var id: Int = 0,
    var customer: String = "",
    var phone: String = "",
    var info: String = "",
    var status: Int = 0,
    @SerializedName("created_at")
    var createdAt: Long = 0L,
    var order: OrderItemEntity = OrderItemEntity()
)
