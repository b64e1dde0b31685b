package com.dorromex.youchelai.hardware.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/**
 * Where a shop that may not edit its income large screens sets them up ([editable]), provided by
 * another module. No module of the app registers it, so the add button of the read-only list
 * opens nothing.
 */
interface IncomeLargeScreenService : IServiceProvider {
    fun navigate(editable: Boolean): RouteNavigation?
}
