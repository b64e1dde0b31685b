/*
 * Maps the two revisit kinds, merchant (0) and shop (1), to an integer type code plus a title and
 * content string resolved when the enum is first loaded.
 */
package com.dorromex.youchelai.revisit.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.revisit.R

/**
 * 描述: 回访类型
 */
enum class RevisitTypeEnum(val type: Int, val title: String, val content: String){
    DISTRIBUTION_MERCHANT(0, getString(R.string.revisit_distribution_merchant), getString(R.string.revisit_merchant_content)),
    DISTRIBUTION_SHOP(1, getString(R.string.revisit_distribution_shop), getString(R.string.revisit_shop_content))
}
