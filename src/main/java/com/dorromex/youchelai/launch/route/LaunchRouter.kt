package com.dorromex.youchelai.launch.route

import com.dorromex.lib.route.RouteNavigation

/**
 * Routes into the launch module's screens.
 */
object LaunchRouter {
    /** 登录页 */
    fun toLogin() = RouteNavigation("/launch/login")

    /** 注册页: no such screen is in the route tables, so the router reports it lost. */
    fun toRegister() = RouteNavigation("/launch/register")

    /** 验证码登录页: no such screen is in the route tables, so the router reports it lost. */
    fun toLoginByCode() = RouteNavigation("/launch/loginByCode")
}
