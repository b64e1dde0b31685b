/*
 * Parcelable input-field settings with integer type and required codes, where isSelected defaults
 * to true.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CabinetOrderInputConfEntity(
    var type: Int = 0,
    var required: Int = 0,
    var isSelected: Boolean = true
) : Parcelable
