package com.dorromex.youchelai.shop.route

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/**
 * The app settings' pages as the kanban settings open them (the theme page: type 3). Found through
 * ServiceLocator; with no provider registered the entry does nothing.
 */
interface SettingsRouter : IServiceProvider {
    fun getNavigator(type: Int, newTask: Boolean): RouteNavigation?
}
