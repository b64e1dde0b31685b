/*
 * A parcelable carrier for sf, hphm and favoriteTime, all empty by default; only sf is mutable.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateFollowStateEntity(
    var sf: String = "",
    val hphm: String = "",
    val favoriteTime: String = "",
) : Parcelable
