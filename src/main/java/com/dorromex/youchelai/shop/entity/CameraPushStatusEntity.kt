/*
 * Parcelable wrapper around one integer status code that defaults to zero.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CameraPushStatusEntity(
    var status: Int = 0
) : Parcelable
