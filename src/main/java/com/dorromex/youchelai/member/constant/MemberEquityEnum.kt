/*
 * Pairs each member equity kind with its integer type code.
 */
package com.dorromex.youchelai.member.constant

enum class MemberEquityEnum(val type: Int) {
    EXCLUSIVE_SCORE(1),
    EXCLUSIVE_PRICE(2),
    EXCLUSIVE_COMBO(3),
    GIFT_SERVICE(4)
}
