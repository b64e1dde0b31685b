/*
 * Parcelable pairing of an integer code with a name, both mutable.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IconEntity(var code: Int = 0, var name: String = "") : Parcelable
