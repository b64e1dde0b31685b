/*
 * A parcelable min/max price pair, where -1 in either bound means no price.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceRangeEntity(
    var min: Int = -1,
    var max: Int = -1,
) : Parcelable {
    fun getHasPrice(): Boolean {
        return min != -1 && max != -1
    }
}
