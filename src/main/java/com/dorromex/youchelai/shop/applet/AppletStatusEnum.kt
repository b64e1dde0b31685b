/*
 * Maps applet status codes 0, 1 and -1 to labels read from string resources when the enum
 * initialises.
 */
package com.dorromex.youchelai.shop.applet

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.shop.R

enum class AppletStatusEnum(var type: Int, var status: String) {
    NORMAL(0, getString(R.string.shop_applet_normal)),
    SUSPEND(1, getString(R.string.shop_applet_suspend)),
    BE_ABOUT_TO(-1, getString(R.string.shop_applet_be_about_to)),
}
