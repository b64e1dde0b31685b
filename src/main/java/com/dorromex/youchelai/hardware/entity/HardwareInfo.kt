package com.dorromex.youchelai.hardware.entity

import androidx.annotation.Keep

/** The shop's hardware overview from the server (its callers read no field yet). */
@Keep
class HardwareInfo
