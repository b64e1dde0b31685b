/*
 * Turns a list of customer type codes into their names, joined by "、", by looking each code up in
 * CustomerTypeEnum.
 */
package com.dorromex.youchelai.customer.tool

import com.dorromex.youchelai.customer.constant.CustomerTypeEnum

object CustomerTool {

    fun getFormattedCustomerTypes(types: ArrayList<Int>): String {
        // An unknown type is rendered as "null"
        return types.joinToString("、") {
            CustomerTypeEnum.values().find { customerType -> customerType.type == it }?.typeName ?: "null"
        }
    }

}
