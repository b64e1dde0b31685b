package com.dorromex.youchelai.hardware.entity

import kotlinx.parcelize.Parcelize

/**
 * Superclass properties start at their defaults here; Gson still fills them from JSON.
 */
@Parcelize
data class StationCameraListEntity(
    var devices: ArrayList<CameraPrinterEntity> = arrayListOf(),
) : StationCameraGroupEntity()
