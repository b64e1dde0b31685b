/*
 * Pairs each revisit score with a display string and a numeric type code. The tens digit is the
 * score from one to five. The units digit picks a variant: 0 plain, 1 image, 2 text, 3 graphic, so
 * SCORE_THREE_TEXT is 32.
 */
package com.dorromex.youchelai.revisit.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.revisit.R

/**
 * 描述: 回访评分
 */
enum class RevisitScoreEnum(var string: String, var type: Int) {
    /**
     * Each string is read through getString once, when the enum class is first initialized, and
     * kept in the entry. Both fields are var, so any caller can overwrite them for every user of
     * the enum.
     */
    SCORE_ONE(getString(R.string.revisit_score_one),10),
    SCORE_ONE_IMG(getString(R.string.revisit_score_one_img),11),
    SCORE_ONE_TEXT(getString(R.string.revisit_score_one_text),12),
    SCORE_ONE_GRAPHIC(getString(R.string.revisit_score_one_graphic),13),
    SCORE_TWO(getString(R.string.revisit_score_two),20),
    SCORE_TWO_IMG(getString(R.string.revisit_score_two_img),21),
    SCORE_TWO_TEXT(getString(R.string.revisit_score_two_text),22),
    SCORE_TWO_GRAPHIC(getString(R.string.revisit_score_two_graphic),23),
    SCORE_THREE(getString(R.string.revisit_score_three),30),
    SCORE_THREE_IMG(getString(R.string.revisit_score_three_img),31),
    SCORE_THREE_TEXT(getString(R.string.revisit_score_three_text),32),
    SCORE_THREE_GRAPHIC(getString(R.string.revisit_score_three_graphic),33),
    SCORE_FOUR(getString(R.string.revisit_score_four),40),
    SCORE_FOUR_IMG(getString(R.string.revisit_score_four_img),41),
    SCORE_FOUR_TEXT(getString(R.string.revisit_score_four_text),42),
    SCORE_FOUR_GRAPHIC(getString(R.string.revisit_score_four_graphic),43),
    SCORE_FIVE(getString(R.string.revisit_score_five),50),
    SCORE_FIVE_IMG(getString(R.string.revisit_score_five_img),51),
    SCORE_FIVE_TEXT(getString(R.string.revisit_score_five_text),52),
    SCORE_FIVE_GRAPHIC(getString(R.string.revisit_score_five_graphic),53)
}
