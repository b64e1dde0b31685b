package com.dorromex.youchelai.inventory.entity

import com.google.gson.annotations.SerializedName

/**
 * One stock record (in, out, check) as the records list shows it: its sn, who made it, how many
 * products it moved, when (seconds), and the products' pictures.
 */
data class InventoryRecordEntity(
    @SerializedName("inventory_sn")
    val inventorySn: String = "",
    val operator: String = "",
    val total: Int = 0,
    @SerializedName("created_time")
    val created: Long = 0,
    @SerializedName("icon_list")
    val iconList: ArrayList<String> = ArrayList()
)
