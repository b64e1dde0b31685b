package com.dorromex.youchelai.inventory.entity

import com.google.gson.annotations.SerializedName

/** One stock record as the record page shows it: its kind (1 in, 2 out), its time and its products. */
data class WithdrawalDetailEntity(
    @SerializedName("inventory_sn")
    val inventorySn: String = "",
    val typed: Int = 0,
    @SerializedName("created_time")
    val createdTime: Long = 0,
    @SerializedName("commodity_list")
    val commodityList: ArrayList<ScanResultEntity> = ArrayList()
)
