/*
 * Order categories, each pairing an integer type code with a display name read from string
 * resources when the enum first loads.
 */
package com.dorromex.youchelai.order.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.orderapi.R

enum class OrderTypeEnum(var type: Int, val typeName: String) {
    /**
     * Codes run 0 to 4 in declaration order, so each declared type equals its ordinal.
     */
    ALL(0, getString(R.string.order_all)),

    CABINET(1, getString(R.string.order_cabinet)),

    APPOINTMENT(2, getString(R.string.order_appointment)),

    DESIGNATED_DRIVING(3, getString(R.string.order_designated_driving)),

    SHOP_BILLING(4, getString(R.string.order_shop_billing))
}
