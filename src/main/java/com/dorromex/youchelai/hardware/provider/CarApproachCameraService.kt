package com.dorromex.youchelai.hardware.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/**
 * Where a shop that may not edit its vehicle-approach cameras sets them up ([tab], [editable]),
 * provided by another module. No module of the app registers it, so the add button of the
 * read-only camera list opens nothing.
 */
interface CarApproachCameraService : IServiceProvider {
    fun navigate(tab: Int, editable: Boolean): RouteNavigation?
}
