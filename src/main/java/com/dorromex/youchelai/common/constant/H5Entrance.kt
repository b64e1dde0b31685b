package com.dorromex.youchelai.common.constant

/**
 * H5服务入口
 */
enum class H5Entrance(val value: String) {

    // 默认入口
    DEFAULT("default"),

    // region 任务入口

    // 洗车、保养、小修、大修
    BUSINESS("business"),

    // 车辆查询
    VEHICLE_INDEX_RECORD("vehicleIndexRecord"),

    // 任务页
    TASK("task"),

    // endregion

    // region 车辆入口

    // 车辆详情页
    VEHICLE_DETAIL("vehicleDetail")
}
