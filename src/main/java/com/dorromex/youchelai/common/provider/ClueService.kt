package com.dorromex.youchelai.common.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/** The sales-clue pages other modules open (null when no clue provider is registered). */
interface ClueService : IServiceProvider {
    /** One clue's detail page. */
    fun openClueDetail(eventId: Int): RouteNavigation

    /** The clues of one vehicle. */
    fun clueList(vehicleId: Int): RouteNavigation
}
