package com.dorromex.youchelai.hardware.entity

/** A device's state after it was switched on or off ([state] as `HardwareStatusEnum.status`). */
data class DeviceStateEntity(var state: Int = 0)
