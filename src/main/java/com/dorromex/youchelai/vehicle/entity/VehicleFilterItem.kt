package com.dorromex.youchelai.vehicle.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of the vehicle list's filter menu: [type] the filter (1 added time, 2 added by me,
 * 3 followed, 4 brand, 5 shop visits, 6 info completeness, 7 vehicle age), its name and its icon
 * when not chosen and chosen.
 */
class VehicleFilterItem(
    val type: Int,
    @StringRes val filterNameResId: Int,
    @DrawableRes val normalImgResId: Int,
    @DrawableRes val selectImgResId: Int
)
