package com.dorromex.youchelai.common.provider

import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.route.IServiceProvider

/** The tire pages of a vehicle (null when no provider is registered). */
interface TireService : IServiceProvider {
    /** Posted when the tires of a vehicle were recognised or changed. */
    val recognizeEvent: EventChannel<Unit>
}
