package com.dorromex.youchelai.vehicle.constant

/**
 * Tire properties; unlike InspectionTypeEnum these entries carry no numeric code.
 */
enum class TirePropertyEnum {
    TIRE_BRAND, // 品牌
    TIRE_SPECIFICATION, // 规格
    PRODUCTION_DATE, // 生产日期
    TIRE_APPEARANCE, // 轮胎外观
    PATTERN_DEPTH, // 花纹深度
    SPIRACLE, // 气门嘴
    TIRE_BEAD, // 胎圈
    DESCRIPTION; // 描述
}
