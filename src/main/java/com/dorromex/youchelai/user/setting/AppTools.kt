package com.dorromex.youchelai.user.setting

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/**
 * The pages the settings screen links to that another module provides: the system messages and
 * the home apps. Nothing in the app provides it yet, so those two rows open nothing.
 */
interface AppTools : IServiceProvider {
    fun systemMessage(): RouteNavigation?

    fun homeApp(): RouteNavigation?
}
