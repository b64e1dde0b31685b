/*
 * Hardware anomaly kinds with type codes 1 and 3; each title is read from string resources once,
 * when the enum first loads.
 */
package com.dorromex.youchelai.hardware.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.hardware.R

enum class HardwareAbnormalEnum(val type: Int, val title: String) {
    NO_ORDER_ABNORMAL(
        1,
        getString(R.string.hardware_today_station_dialog_no_order)
    ),
    NO_UNIFORMS_ABNORMAL(3, getString(R.string.hardware_station_no_work))
}
