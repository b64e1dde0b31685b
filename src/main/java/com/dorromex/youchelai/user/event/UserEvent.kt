package com.dorromex.youchelai.user.event

import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

object UserEvent {
    /**
     * Created on first access, then the same channel is reused.
     */
    val updateWallpaperEvent: EventChannel<String> by lazy { EventChannelFactory.create() }
    val updateUserCacheEvent: EventChannel<Boolean> by lazy { EventChannelFactory.create() }
}
