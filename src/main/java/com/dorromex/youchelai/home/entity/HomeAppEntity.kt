package com.dorromex.youchelai.home.entity

import androidx.annotation.Keep

/**
 * One app on the home desktop. num is its badge count; the app code ([id]) matches AppCodeEnum,
 * ids of 0 or less are placeholders.
 */
@Keep
data class HomeAppEntity(
    var id: Int = 0,
    var name: String = "",
    var icon: String = "",
    var num: Int = 0,
)
