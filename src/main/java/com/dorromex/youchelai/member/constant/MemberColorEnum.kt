/*
 * Maps member level colors to integer codes matched against entity color fields.
 */
package com.dorromex.youchelai.member.constant

enum class MemberColorEnum(val color: Int) {
    SILVER(1),
    GOLD(2),
    ORANGE(3),
    BLUE(4),
    GREEN(5),
    BLACK(6),
    RED(7)
}
