package com.dorromex.youchelai.hardware.attendance

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/**
 * Where a shop that may not edit its devices gets one of kind [type] (2 attendance machines, 3 key
 * cabinets), provided by another module. No module of the app registers it, so the add buttons of
 * the read-only device lists open nothing.
 */
interface DeviceNavigatorProvider : IServiceProvider {
    fun getNavigator(type: Int, flag: Boolean): RouteNavigation?
}
