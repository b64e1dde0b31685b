/*
 * Car-entry camera kinds, each with a code from 1 to 4 and a display name.
 */
package com.dorromex.youchelai.hardware.constant

enum class CarEnterCameraTypeEnum(val type: Int, val typeName: String) {
    PASSING(1, "过路"),
    RECEPTION(2, "接待区"),
    CONSTRUCTION(3, "施工"),
    MANUAL_ADD(4, "手动添加")
}
