/*
 * Gives each business kind its integer code; the codes are spaced apart, not consecutive.
 */
package com.dorromex.youchelai.business.constant

enum class BusinessTypeEnum(val type: Int) {
    ANNUAL_INSPECTION(310),

    // 车险投保
    VEHICLE_INSURANCE(320),

    // 保养
    MAINTENANCE(640),

    // 质保
    EXTENDED_WARRANTY(660),

    // 质检未整改
    DETECTED_UNREPAIRED(800)
}
