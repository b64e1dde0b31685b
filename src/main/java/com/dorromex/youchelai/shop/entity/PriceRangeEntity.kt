/*
 * Price range where -1 marks an unset bound; hasPrice needs both bounds set, so min 20 with max -1
 * gives false.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceRangeEntity(
    var min: Int = -1,
    var max: Int = -1,
) : Parcelable {
    val hasPrice: Boolean
        get() = min != -1 && max != -1
}
