/*
 * Order item that also carries the master shop name, read from the JSON key master_shop_name.
 */
package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.google.gson.annotations.SerializedName

data class SharedOrderItemEntity(
    @SerializedName("master_shop_name")
    var masterShopName: String = ""
) : OrderItemEntity()
