package com.dorromex.youchelai.customer.route

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/**
 * The electronic warranty settings page, provided by the module that holds it (looked up by this
 * interface; no module of the app registers one yet).
 */
interface WarrantyCardNavigator : IServiceProvider {
    fun toWarrantySetting(): RouteNavigation
}
