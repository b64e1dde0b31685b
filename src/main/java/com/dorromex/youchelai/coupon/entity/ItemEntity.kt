/*
 * Parcelable item whose id and name are read by Gson from the item_id and item_name keys, with
 * defaults of 0 and an empty string.
 */
package com.dorromex.youchelai.coupon.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemEntity(
    @SerializedName("item_id")
    var itemId: Int = 0,
    @SerializedName("item_name")
    var itemName: String = ""
) : Parcelable
