package com.dorromex.youchelai.inventory.entity

import com.google.gson.annotations.SerializedName

/** One third-level category's mark-up as the quotation rules are saved: its id, name and ratio (-1 none). */
data class QuotationRuleItem(
    @SerializedName("c3_id")
    val c3Id: Int = 0,
    @SerializedName("c3_name")
    val c3Name: String = "",
    @SerializedName("increase_ratio")
    val ratio: Int = -1
)
