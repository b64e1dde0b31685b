package com.dorromex.youchelai.vehicle.constant

/**
 * Tire check items grouped as appearance, pattern, valve and bead; IMAGE and DESCRIPTION hold the
 * photo and free text.
 */
enum class TireInspectEnum {
    // 外观检测
    APPEARANCE_PRICK_HOLE, // 外检/扎孔
    APPEARANCE_ABRASION, // 外检/磨损
    APPEARANCE_CUT, // 外检/破损
    APPEARANCE_AGED, // 外检/老化
    APPEARANCE_FALL_BLOCK, // 外检/掉块
    APPEARANCE_SWELL, // 外检/外鼓

    // 花纹
    PATTERN,

    // 气嘴
    VALVE_MOUTH, // 气嘴/嘴口
    VALVE_CAP, // 气嘴/气嘴帽
    VALVE_CORE, // 气嘴/气阀芯

    // 胎圈
    BEAD_CHAPPED, // 胎圈/爆皮
    BEAD_ABRASION, // 胎圈/磨损
    BEAD_DEFORMATION, // 胎圈/变形

    IMAGE, // 轮胎图片
    DESCRIPTION; // 轮胎描述
}
