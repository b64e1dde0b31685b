package com.dorromex.youchelai.construction.event

import com.dorromex.youchelai.construction.entity.ServiceEntity
import eventbus.EventFactory
import model.LoadSuccessData

/**
 * Each event is created on first access and then reused by every caller.
 */
object ConstructionEvent {
    val loadSuccessEvent by lazy {
        EventFactory.create<LoadSuccessData>()
    }

    val switchConstructionFragmentEvent  by lazy {
        EventFactory.create<Int>()
    }

    val refreshOrderEvent by lazy {
        EventFactory.create<Unit>()
    }

    val deleteOrderEvent by lazy {
        EventFactory.create<Int>()
    }

    val updateService by lazy {
        EventFactory.create<ServiceEntity>()
    }

    val refreshFilterChildDataEvent by lazy {
        EventFactory.create<ArrayList<Int>>()
    }
}
