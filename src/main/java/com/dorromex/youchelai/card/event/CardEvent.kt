package com.dorromex.youchelai.card.event

import event.EventBus

/**
 * Each bus is created lazily on first access and then shared.
 */
object CardEvent {

    val modifyBindVehicleSuccessEvent by lazy {
        EventBus.create<Unit>()
    }

    val openCardSuccessEvent by lazy {
        EventBus.create<Pair<Int, ArrayList<String>>>()
    }

    val refreshCardEvent by lazy {
        EventBus.create<Unit>()
    }
}
