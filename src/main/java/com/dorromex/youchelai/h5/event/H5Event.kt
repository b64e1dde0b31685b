package com.dorromex.youchelai.h5.event

import event.EventBus
import com.dorromex.lib.lifecycle.bus.EventChannel

object H5Event {
    /**
     * Channels are created on first access; only refreshH5PageEvent carries a String payload.
     */
    val closeAllWebViewEvent: EventChannel<Unit> by lazy {
        EventBus.create()
    }

    val refreshNativePageEvent: EventChannel<Unit> by lazy {
        EventBus.create()
    }

    val refreshH5PageEvent: EventChannel<String> by lazy {
        EventBus.create()
    }
}
