/*
 * Maps four customer categories to numeric codes 1 to 4 and display names, which are read from
 * string resources once, when the enum first loads.
 */
package com.dorromex.youchelai.customer.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.customerapi.R

enum class CustomerTypeEnum(val type: Int, val typeName: String) {
    NEW(1, getString(R.string.customer_new)),
    FOLLOW(2, getString(R.string.customer_follow)),
    CARDHOLDER(3, getString(R.string.customer_cardholder)),
    ORDERED(4, getString(R.string.customer_ordered))
}
