package com.dorromex.youchelai.card.event

import com.dorromex.youchelai.common.tool.EventChannelFactory
/**
 * Each bus is created lazily on first access and then shared.
 */
object CardEvent {

    val modifyBindVehicleSuccessEvent by lazy {
        EventChannelFactory.create<Unit>()
    }

    val openCardSuccessEvent by lazy {
        EventChannelFactory.create<Pair<Int, ArrayList<String>>>()
    }

    val refreshCardEvent by lazy {
        EventChannelFactory.create<Unit>()
    }
}
