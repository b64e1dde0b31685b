/*
 * Pairs each integer clue status, 1 to 3, with a fixed display name.
 */
package com.dorromex.youchelai.clue.constant

enum class ClueStatusEnum(val status: Int, val statusName: String) {
    COMPLETED(1, "进行中"),
    INCOMPLETE(2, "已成交"),
    CLOSED(3, "已关闭"),
}
