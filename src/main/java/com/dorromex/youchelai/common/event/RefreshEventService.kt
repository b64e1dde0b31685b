package com.dorromex.youchelai.common.event

import com.dorromex.lib.route.IServiceProvider

/**
 * The app-wide "data changed, refresh" signal: [notifyRefresh] tells every page that observes
 * [refreshEvent] to reload.
 */
interface RefreshEventService : IServiceProvider {
    fun refreshEvent(): LiveEvent<Unit>

    fun notifyRefresh()
}
