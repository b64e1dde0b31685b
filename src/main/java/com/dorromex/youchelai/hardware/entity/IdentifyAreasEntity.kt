/*
 * Parcelable pairing an sn with a CameraAreasEntity, which defaults to a new instance.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdentifyAreasEntity(
    var sn: String = "",
    var area: CameraAreasEntity = CameraAreasEntity(),
) : Parcelable
