package com.dorromex.youchelai.user.constant

/**
 * 技师星级: level is the value the server sends (0 见习, 1 to 6 stars).
 */
enum class UserStarLevelEnum(val level: Int) {
    TRAINEE(0),
    ONE_STAR(1),
    TWO_STAR(2),
    THREE_STAR(3),
    FOUR_STAR(4),
    FIVE_STAR(5),
    SIX_STAR(6)
}
