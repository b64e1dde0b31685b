/*
 * Online, offline and disabled hardware states, coded 1 to 3, with display names read once from
 * string resources when the enum first loads.
 */
package com.dorromex.youchelai.hardware.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.hardwareapi.R

enum class HardwareStatusEnum(val statusName: String, val status: Int) {
    ONLINE(getString(R.string.hardware_online), 1),
    OFFLINE(getString(R.string.hardware_offline), 2),
    DISABLED(getString(R.string.hardware_disabled), 3),
}
