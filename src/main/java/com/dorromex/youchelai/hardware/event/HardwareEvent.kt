package com.dorromex.youchelai.hardware.event

import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import eventbus.EventBus
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Each channel is created from EventBus only on first access, and that one instance is then shared
 * by every sender and subscriber of this object.
 */
object HardwareEvent {
    val sortCabinetSuccessEvent: EventChannel<Unit> by lazy { EventBus.instance.getChannel() }

    val sortCabinetGroupSuccessEvent: EventChannel<Unit> by lazy { EventBus.instance.getChannel() }

    val editCabinetGroupSuccessEvent: EventChannel<CabinetGroupEntity> by lazy { EventBus.instance.getChannel() }

    val addCabinetGroupSuccessEvent: EventChannel<Unit> by lazy { EventBus.instance.getChannel() }

    val editCabinetSuccessEvent: EventChannel<Unit> by lazy { EventBus.instance.getChannel() }

    val editCameraSuccessEvent: EventChannel<Unit> by lazy { EventBus.instance.getChannel() }

    val refreshStationListEvent: EventChannel<Unit> by lazy { EventBus.instance.getChannel() }

    val scanResultEvent: EventChannel<String> by lazy { EventBus.instance.getChannel() }

    val addAttendanceSuccessEvent: EventChannel<Unit> by lazy { EventBus.instance.getChannel() }

    /**
     * Payload is an unnamed String, Int, String triple, so senders and receivers must agree on the
     * order of the fields.
     */
    val changeAttendanceStateSuccessEvent: EventChannel<Triple<String, Int, String>> by lazy { EventBus.instance.getChannel() }

    val unbindAttendanceSuccessEvent: EventChannel<String> by lazy { EventBus.instance.getChannel() }

    val modifyCameraMonitorConfigEvent: EventChannel<Unit> by lazy { EventBus.instance.getChannel() }
}
