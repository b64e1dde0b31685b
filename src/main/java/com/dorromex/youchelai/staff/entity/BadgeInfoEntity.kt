/*
 * Parcelable model that holds an integer next and a list of strings, empty by default.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BadgeInfoEntity(
    var next: Int = 0,
    var list: ArrayList<String> = arrayListOf(),
) : Parcelable
