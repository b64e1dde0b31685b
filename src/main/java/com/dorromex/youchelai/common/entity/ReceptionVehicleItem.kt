package com.dorromex.youchelai.common.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of a vehicle's record lists (reception, vehicle detail): icon, title (a string resource, or
 * [keyStr] when set), the value text and colours, and the corners of its card background
 * ([collectionPosition]: 101 top rounded, 102 square, 103 all rounded, 104 bottom rounded). A
 * divider row ([isDiv]) is item type 1, every other row type 2.
 */
class ReceptionVehicleItem(
    var iconDrawableResId: Int = 0,
    var keyStringResId: Int = 0,
    var keyStr: CharSequence = "",
    var keyColorResId: Int = 0,
    var valueStr: String = "",
    /** 0 = no colour of its own (the layout's colour stays). */
    var valueColorResId: Int = 0,
    var collectionPosition: Int = 0,
    var isRightArrowVisible: Boolean = true,
    var isDiv: Boolean = false
) : MultiItemEntity {
    override fun getItemType(): Int = if (isDiv) 1 else 2
}
