package com.dorromex.youchelai.receptionvehicle.event

import eventbus.EventBus
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Each channel is created on first access, then shared by every caller.
 */
object ReceptionVehicleEvent {
    val tireSizeChangedEvent: EventChannel<Unit> by lazy { EventBus.create() }

    val ownerOrContactChangedEvent: EventChannel<Unit> by lazy { EventBus.create() }

    val uploadPhotoSuccessEvent: EventChannel<Unit> by lazy { EventBus.create() }
}
