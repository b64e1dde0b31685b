package com.dorromex.youchelai.hardware.entity

/** The device found for a serial number: its [model]. */
data class BindDeviceEntity(var sn: String = "", var model: String = "")
