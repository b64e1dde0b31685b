package com.dorromex.youchelai.vehicle.constant

/**
 * 车辆报告枚举
 */
enum class VehicleReportEnum(val value: Int) {
    /**
     * 轮胎报告
     */
    TIRE_INSPECT(10)
}
