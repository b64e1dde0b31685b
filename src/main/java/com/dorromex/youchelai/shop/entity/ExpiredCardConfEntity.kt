/*
 * Parcelable pair of integer settings about expired cards, each of which Gson reads from a
 * snake_case JSON key.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExpiredCardConfEntity(
    @SerializedName("expired_cards_inaccessible")
    var expiredCardsInaccessible: Int = 0,

    @SerializedName("details_unavailable")
    var detailsUnavailable: Int = 0
) : Parcelable
