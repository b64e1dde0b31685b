/*
 * Review states numbered 0 to 3 in declaration order.
 */
package com.dorromex.youchelai.investment.constant

/**
 * 审核状态
 */
enum class ReviewStatusEnum (val status: Int) {
    NOT_PUBLISHED(0),
    MODIFIED_NOT_REVIEWED(1),
    PUBLISHED_NOT_REVIEWED(2),
    REVIEWED(3),
}
