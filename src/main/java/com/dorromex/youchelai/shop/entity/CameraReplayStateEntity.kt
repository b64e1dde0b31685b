/*
 * Parcelable wrapper around one integer replay state that defaults to zero.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CameraReplayStateEntity(
    var state: Int = 0
) : Parcelable
