package com.dorromex.youchelai.inventory.entity

import com.google.gson.annotations.SerializedName

/**
 * One row of the product list (`product.ProductListAdapter`): the product, its picture, its sales
 * this month, its stock (-1 not kept), its price range in cents and its shelf status (0 off, 1 on).
 */
data class ProductItemEntity(
    var id: Int = 0,
    var commodity: String = "",
    var icon: String = "",
    var sales: Int = 0,
    var inventory: Int = 0,
    @SerializedName("mini_price")
    var minPrice: Int = 0,
    @SerializedName("max_price")
    var maxPrice: Int = 0,
    var status: Int = 0,
)
