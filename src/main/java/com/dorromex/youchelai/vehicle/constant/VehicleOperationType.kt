package com.dorromex.youchelai.vehicle.constant

/**
 * Vehicle actions: reception, fine inspection and ordering, with no numeric codes.
 */
enum class VehicleOperationType {
    RECEPTION_VEHICLE, // 接车
    FINE_INSPECTION, // 精检
    ORDER, // 下单
}
