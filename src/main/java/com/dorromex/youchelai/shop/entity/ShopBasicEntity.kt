/*
 * Parcelable holder for a shop's id, name, investment, logo and a mutable selection flag that
 * defaults to false.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShopBasicEntity(
    var id: Int = 0,

    var name: String = "",

    var investment: Int = 0,

    var logo: String = "",

    var isSelected: Boolean = false
) : Parcelable
