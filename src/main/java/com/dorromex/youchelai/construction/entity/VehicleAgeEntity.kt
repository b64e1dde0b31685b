/*
 * Parcelable pair of a month and a year, both defaulting to zero.
 */
package com.dorromex.youchelai.construction.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class VehicleAgeEntity(var month: Int = 0, var year: Int = 0) : Parcelable
