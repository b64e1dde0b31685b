package com.dorromex.youchelai.hardware.entity

import androidx.annotation.Keep

/** The shop's hardware overview from the server. */
@Keep
class HardwareInfo {
    /** Whether the reception overtime is marked (0: not): the reception flow and its sheet show their overtime badges only then. */
    var overtime: Int = 0
}
