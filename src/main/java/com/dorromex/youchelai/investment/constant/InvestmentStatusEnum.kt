/*
 * Effective states, mapping codes 0 to 2 to display labels.
 */
package com.dorromex.youchelai.investment.constant

/**
 * 生效状态
 */
enum class InvestmentStatusEnum (val status: Int, val value: String) {
    NORMAL(0, "正常"),
    PAUSED(1, "暂停招商"),
    PLATFORM_DISABLED(2, "平台禁用")
}
