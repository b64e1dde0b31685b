package com.dorromex.youchelai.push.event

import com.dorromex.youchelai.push.entity.PushConfigEntity
import com.dorromex.youchelai.push.entity.PushEntity
import eventbus.EventBus

object PushEvent {

    /**
     * Each bus is created on first access and then shared by every caller.
     */
    val configChangedEvent by lazy {
        EventBus.create<PushConfigEntity>()
    }

    val notifyArrivedEvent by lazy {
        EventBus.create<PushEntity>()
    }
}
