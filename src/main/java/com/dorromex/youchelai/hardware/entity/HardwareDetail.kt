package com.dorromex.youchelai.hardware.entity

import androidx.annotation.Keep

/** One hardware device's details from the server (its callers read no field yet). */
@Keep
class HardwareDetail
