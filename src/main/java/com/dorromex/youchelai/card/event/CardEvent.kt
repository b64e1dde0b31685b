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

    /** The numbers of cards that changed together (a merge: every merged card and the target). */
    val cardsChangedEvent by lazy {
        EventChannelFactory.create<ArrayList<String>>()
    }

    /** The number of a card whose info, times, remark or state changed. */
    val cardUpdatedEvent by lazy {
        EventChannelFactory.create<String>()
    }

    /** The remaining times after an adjustment. */
    val surplusNumChangedEvent by lazy {
        EventChannelFactory.create<String>()
    }

    /** The remark of a changed card discount. */
    val discountChangedEvent by lazy {
        EventChannelFactory.create<String>()
    }

    /** Closes the card detail. */
    val closeCardDetailEvent by lazy {
        EventChannelFactory.create<Unit>()
    }
}
