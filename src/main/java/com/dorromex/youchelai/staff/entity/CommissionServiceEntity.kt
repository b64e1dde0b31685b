package com.dorromex.youchelai.staff.entity

import com.google.gson.annotations.SerializedName

/** The services a commission was earned on. */
class CommissionServiceEntity {
    /** One service or goods line: its category name, item name, icon, tag and commission in fen. */
    data class Item(
        @SerializedName("c3_name") var c3Name: String = "",
        @SerializedName("item_name") var itemName: String = "",
        var icon: String = "",
        var tag: String = "",
        var amount: Int = 0
    )
}
