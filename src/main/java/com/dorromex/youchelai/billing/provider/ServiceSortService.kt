package com.dorromex.youchelai.billing.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/**
 * 服务排序: the screen ordering the shop's services, as the service-items settings open it. No
 * module of the app registers an implementation yet, so the settings row does nothing.
 */
interface ServiceSortService : IServiceProvider {
    fun sortNavigator(): RouteNavigation?
}
