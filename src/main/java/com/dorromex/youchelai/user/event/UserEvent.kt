package com.dorromex.youchelai.user.event

import events.EventBus
import com.dorromex.lib.lifecycle.bus.EventChannel

object UserEvent {
    /**
     * Created on first access, then the same channel is reused.
     */
    val updateWallpaperEvent: EventChannel<String> by lazy { EventBus.getChannel() }
    val updateUserCacheEvent: EventChannel<Boolean> by lazy { EventBus.getChannel() }
}
