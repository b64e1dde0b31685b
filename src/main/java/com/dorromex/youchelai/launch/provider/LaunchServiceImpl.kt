/*
 * Registered with ARouter at "/launch/service", this class serves both the login navigation
 * contract and the launch contract. Each navigation call is delegated to LaunchRouter and its
 * RouteNavigation is returned unchanged.
 */
package com.dorromex.youchelai.launch.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.provider.IToLoginService
import com.dorromex.youchelai.launch.route.LaunchRouter

@Route(path = "/launch/service")
class LaunchServiceImpl : IToLoginService, ILaunchService {
    override fun navigateToLogin(): RouteNavigation {
        return LaunchRouter.toLogin()
    }

    override fun navigateToRegister(): RouteNavigation {
        return LaunchRouter.toRegister()
    }

    override fun navigateToLoginByCode(): RouteNavigation {
        return LaunchRouter.toLoginByCode()
    }
}
