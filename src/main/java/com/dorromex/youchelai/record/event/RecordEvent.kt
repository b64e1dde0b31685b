package com.dorromex.youchelai.record.event

import eventbus.EventBus
import com.dorromex.lib.lifecycle.bus.EventChannel

object RecordEvent {
    /**
     * Built on first access, then shared by every poster and subscriber.
     */
    val refreshQueryRecordListEvent: EventChannel<Boolean> by lazy { EventBus.create<Boolean>() }
}
