/*
 * Join states; status is the numeric code and value the label.
 */
package com.dorromex.youchelai.investment.constant

/**
 * 加盟状态
 */
enum class BrandJoinedStatusEnum (val status: Int, val value: String) {
    NOT_JOINED(1, "未加盟"),
    JOINED(2, "已加盟")

}
