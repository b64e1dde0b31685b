/*
 * Lists the collection kinds, each with a distinct integer code from 0 to 7.
 */
package com.dorromex.youchelai.pay.constant

enum class CollectionTypeEnum(val type: Int) {
    ORDER(0),
    OPEN_CARD(1),
    SCORE_CARD(2),
    QUICK_PAY(3),
    PRE_PAY(4),
    ADVANCE_PAY(5),
    RENEWAL(6),
    SMS_RECHARGE(7)
}
