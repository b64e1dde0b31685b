package com.dorromex.youchelai.card.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One service's remaining times on a package card. */
@Keep
@Parcelize
data class CardSurplusTimesEntity(
    var name: String = "",
    @SerializedName("surplus_num")
    var surplusNum: Int = 0,
) : Parcelable
