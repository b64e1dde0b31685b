/*
 * Parcelable value holder for three Int fields and a list of image strings.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BeadParam(var chapped:Int = 0,
var abrasion:Int = 0,
var deformation:Int = 0,
var images: ArrayList<String> = arrayListOf()
):Parcelable
