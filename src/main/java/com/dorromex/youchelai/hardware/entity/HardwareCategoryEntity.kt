package com.dorromex.youchelai.hardware.entity

/**
 * A kind of device of the shop (type: HardwareTypeEnum) with whether the shop has any and how
 * many are on- and offline.
 */
data class HardwareCategoryEntity(
    var type: Int = 0,
    var exist: Boolean = false,
    var online: Int = 0,
    var offline: Int = 0
)
