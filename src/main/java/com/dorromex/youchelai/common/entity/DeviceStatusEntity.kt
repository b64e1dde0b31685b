package com.dorromex.youchelai.common.entity

import androidx.annotation.Keep

/**
 * The status of a USB device, sent on to the H5 page (CommonEvent.sendDeviceStatusEvent).
 */
@Keep
class DeviceStatusEntity
