package com.dorromex.youchelai.common.entity

import androidx.annotation.Keep

/**
 * A USB device that was plugged in or out, as sent on to the H5 page (CommonEvent.sendDeviceStatusEvent).
 */
@Keep
data class DeviceStatusEntity(
    var vendorId: Int = 0,
    var productId: Int = 0,
    var attached: Boolean = false
)
