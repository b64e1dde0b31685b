/*
 * Levels run from trainee at 0 up to six stars, read through level.
 */
package com.dorromex.youchelai.staff.constant

/**
 * 技师星级
 */
enum class TechnicianLevelEnum(val level:Int){
    TRAINEE(0),
    ONE_STAR(1),
    TWO_STAR(2),
    THREE_STAR(3),
    FOUR_STAR(4),
    FIVE_STAR(5),
    SIX_STAR(6);
}
