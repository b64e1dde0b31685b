package com.dorromex.youchelai.business.entity

import androidx.annotation.Keep

/**
 * One business type of the filter panel: its [type] (a [com.dorromex.youchelai.business.constant.BusinessTypeEnum]
 * type), its [title], the number of its opportunities ([count]) and whether it is chosen
 * ([selected], 1 or 0).
 */
@Keep
class BusinessFilterItem(
    var type: Int = 0,
    var title: String = "",
    var selected: Int = 0,
    var count: Int = 0
)
