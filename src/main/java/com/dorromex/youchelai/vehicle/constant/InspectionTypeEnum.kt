/*
 * Pairs each inspection category with a fixed integer code held in type.
 */
package com.dorromex.youchelai.vehicle.constant

enum class InspectionTypeEnum constructor(val type: Int) {
    // 轮胎检测
    INSPECTION_TIRE(10),

    // 刹车检测
    INSPECTION_BRAKING(11),

    // 积碳检测
    INSPECTION_CARBON(12),

    // 保养检测
    INSPECTION_MAINTAIN(13),

    // 美容检测
    INSPECTION_BEAUTY(14),
}
