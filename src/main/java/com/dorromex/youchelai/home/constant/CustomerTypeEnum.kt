/*
 * Types 1 and 2 mark new and old customers; each typeName is read from resources once, when the
 * enum is initialized.
 */
package com.dorromex.youchelai.home.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.home.R

enum class CustomerTypeEnum(val type: Int, val typeName: String) {
    NEW(1, getString(R.string.home_camera_new_customer)),
    OLD(2, getString(R.string.home_camera_old_customer)),
}
