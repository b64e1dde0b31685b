/*
 * Parcelable pair of state and type codes, both defaulting to zero.
 */
package com.dorromex.youchelai.attendance.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AbnormalAlertEntity(
    var state: Int = 0,
    var type: Int = 0
) : Parcelable
