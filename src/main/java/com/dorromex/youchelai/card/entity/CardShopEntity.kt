package com.dorromex.youchelai.card.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** A shop where a card can be used. */
@Keep
@Parcelize
data class CardShopEntity(
    var id: Int = 0,
    var name: String = "",
    var address: String = "",
) : Parcelable
