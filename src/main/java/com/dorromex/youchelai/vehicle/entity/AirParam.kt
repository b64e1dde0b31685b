/*
 * Parcelable value holder for three Int fields and a list of image strings.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AirParam(var mouth:Int = 0,
var cap:Int = 0,
var chip:Int = 0,
var images: ArrayList<String> = arrayListOf()) :Parcelable
