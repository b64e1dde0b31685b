package com.dorromex.youchelai.inventory.entity

import com.google.gson.annotations.SerializedName

/** What the server answers for a finished stock in/out/check: the record's sn. */
data class CompleteEntity(
    @SerializedName("inventory_sn")
    val inventorySn: String = ""
)
