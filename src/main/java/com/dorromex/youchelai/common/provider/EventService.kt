package com.dorromex.youchelai.common.provider

import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/** A refresh that another module announces (the vehicle's card, coupons or photos changed). */
interface EventService : IServiceProvider {
    fun refreshEvent(): EventChannel<Unit>

    /** The vehicle group settings page. */
    fun toGroupSetting(): RouteNavigation
}
