/*
 * Lists the two allocation targets, merchant as type 0 and shop as type 1, each with title and
 * content text.
 */
package com.dorromex.youchelai.clue.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.clue.R

/**
 * Each getString call runs once, when the enum class first initializes, so the titles keep the
 * text returned then.
 */
enum class AllocationTypeEnum(val type: Int, val title: String, val content: String) {
    DISTRIBUTION_MERCHANT(0, getString(R.string.clue_distribution_merchant), getString(R.string.clue_merchant_content)),
    DISTRIBUTION_SHOP(1, getString(R.string.clue_distribution_shop), getString(R.string.clue_shop_content))
}
