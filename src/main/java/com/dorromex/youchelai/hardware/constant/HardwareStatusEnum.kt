package com.dorromex.youchelai.hardware.constant

import com.dorromex.lib.extension.getStringRes
import com.dorromex.youchelai.hardwareapi.R

/**
 * Names are resolved when the enum loads; status codes run from 1 to 3.
 */
enum class HardwareStatusEnum(val statusName: String, val status: Int) {
    ONLINE(getStringRes(R.string.hardware_online), 1),
    OFFLINE(getStringRes(R.string.hardware_offline), 2),
    DISABLED(getStringRes(R.string.hardware_disabled), 3),
}
