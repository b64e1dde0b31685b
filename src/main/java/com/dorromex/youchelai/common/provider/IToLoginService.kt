package com.dorromex.youchelai.common.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/**
 * The login screens, for modules that send the user to log in (provided by the launch module).
 */
interface IToLoginService : IServiceProvider {
    fun navigateToLogin(): RouteNavigation

    fun navigateToRegister(): RouteNavigation

    fun navigateToLoginByCode(): RouteNavigation
}
