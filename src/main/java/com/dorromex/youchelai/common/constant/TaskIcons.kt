package com.dorromex.youchelai.common.constant

import android.graphics.drawable.Drawable
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.R

/**
 * The icon of a business message by its business number (年检, 车险, 保养, 违章, 延保, 生日).
 */
object TaskIcons {
    fun getIcon(businessNumber: Int): Drawable? = ResourcesUtil.getDrawable(
        when (businessNumber) {
            310 -> R.drawable.ic_business_follow_annual_inspection_true
            320 -> R.drawable.home_business_filter_vehicle_insurance_true
            600 -> R.drawable.home_business_filter_maintenance_true
            610 -> R.drawable.ic_business_follow_violation_query_true
            660 -> R.drawable.ic_business_follow_extended_warranty_true
            else -> R.drawable.ic_business_follow_birthday_true
        }
    )
}
