package com.dorromex.youchelai.home.route

import com.dorromex.lib.route.RouteNavigation

/**
 * Routes into the settings screens the home desktop opens.
 */
object SettingNavigator {
    /** 系统设置 */
    fun getSystemSettingRoute() = RouteNavigation("/user/setting")

    /** The activity the 系统设置 route opens */
    fun getSystemSettingActivityName() = "SettingActivity"
}
