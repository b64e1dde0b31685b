/*
 * Nine station service categories coded 1 to 9, each with a display name fixed in code rather than
 * read from resources.
 */
package com.dorromex.youchelai.hardware.constant

enum class StationServiceTypeEnum(val type: Int, val typeName: String) {
    WASH(1,"洗车"),
    BEAUTY(2,"美容"),
    MAINTENANCE(3,"保养"),
    CLEANING_MAINTENANCE(4,"清洗养护"),
    TIRE_WHEEL(5,"轮胎轮毂"),
    SHEET_METAL_SPRAY_PAINT(6,"钣金喷漆"),
    VEHICLE_WRAPS(7,"汽车贴膜"),
    MODIFICATIONS(8,"改装装潢"),
    REPAIR(9,"维修"),
}
