package com.dorromex.youchelai.billing.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/**
 * 服务管理: the screen where the shop manages its services, as the service-items settings open it.
 * No module of the app registers an implementation yet, so the settings row does nothing.
 */
interface ServiceManagementService : IServiceProvider {
    fun serviceManagementNavigator(): RouteNavigation?
}
