package com.dorromex.youchelai.home.entity

/**
 * One option of a filter of the arrivals list: the value sent for it ([id]), its name, whether it
 * is chosen. The "全部" option has no value (id -1).
 */
class CameraFilterEntity(
    var id: Int = -1,
    var name: String = "",
    var isSelected: Boolean = false
) {
    val isAll: Boolean
        get() = id == -1
}
