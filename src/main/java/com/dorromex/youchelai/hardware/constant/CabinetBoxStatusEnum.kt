/*
 * Status codes for a cabinet box: disabled is -1, unused 0 and used 1.
 */
package com.dorromex.youchelai.hardware.constant

enum class CabinetBoxStatusEnum(val status: Int) {
    DISABLED(-1),
    UNUSED(0),
    USED(1)
}
