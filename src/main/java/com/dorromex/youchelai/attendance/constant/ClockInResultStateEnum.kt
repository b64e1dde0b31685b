/*
 * Names clock-in result states, whose codes run from -1 to 3.
 */
package com.dorromex.youchelai.attendance.constant

/**
 * 打卡结果的状态，-1特批正常打卡，0正常打卡, 1迟到, 2早退, 3缺卡
 */
enum class ClockInResultStateEnum(val state: Int) {
    SPECIAL_NORMAL(-1),
    NORMAL(0),
    LATE(1),
    EARLY_QUIT(2),
    LACK(3);
}
