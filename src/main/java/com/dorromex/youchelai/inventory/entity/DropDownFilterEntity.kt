package com.dorromex.youchelai.inventory.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One sort option of the list's drop-down: the [type] sent as the list's sort, its name, and its
 * icon unchosen and chosen.
 */
data class DropDownFilterEntity(
    val type: Int,
    @StringRes val filterNameResId: Int,
    @DrawableRes val normalImgResId: Int,
    @DrawableRes val selectImgResId: Int
)
