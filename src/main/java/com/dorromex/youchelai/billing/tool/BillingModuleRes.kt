package com.dorromex.youchelai.billing.tool

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.billing.R

/** The billing module's shared page values. */
object BillingModuleRes {
    /** The page background of the billing lists. */
    val backgroundColor: Int
        get() = ResourcesUtil.getColor(R.color.billing_page_background)
}
