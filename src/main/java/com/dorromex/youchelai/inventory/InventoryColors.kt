package com.dorromex.youchelai.inventory

import com.dorromex.lib.util.ResourcesUtil

/** The inventory pages' colours. */
object InventoryColors {
    /** The product list's page background. */
    val backgroundColor: Int get() = ResourcesUtil.getColor(R.color.common_gray_F2)
}
