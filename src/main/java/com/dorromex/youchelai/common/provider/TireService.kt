package com.dorromex.youchelai.common.provider

import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.receptionvehicle.entity.TireInfoEntity

/** The tire pages of a vehicle (null when no provider is registered). */
interface TireService : IServiceProvider {
    /** Posted when the tires of a vehicle were recognised or changed. */
    val recognizeEvent: EventChannel<Unit>

    /** The four tyres of [plateNo] as the reception recorded them (model [modelId]'s defaults where none is) */
    fun requestTireInfo(plateNo: String, modelId: String): RequestInfo<TireInfoEntity>
}
