/*
 * Lists score validity periods, each with a month count plus title and content text that are read
 * from string resources once, when the enum class initializes.
 */
package com.dorromex.youchelai.member.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.member.R

enum class ScoreValidityEnum(val months: Int, val title: String, val content: String) {
    /**
     * Its months value is -1, unlike the positive counts of the other entries.
     */
    FOREVER(-1, getString(R.string.member_not_clear), getString(R.string.member_score_valid_forever)),
    ONE_YEAR(12, getString(R.string.member_12_months_clear), getString(R.string.member_score_valid_1_year)),
    THREE_YEARS(36, getString(R.string.member_36_months_clear), getString(R.string.member_score_valid_3_years))
}
