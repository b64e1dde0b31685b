package com.dorromex.youchelai.hardware.event

import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Each channel is created by EventChannelFactory only on first access, and that one instance is then shared
 * by every sender and subscriber of this object.
 */
object HardwareEvent {
    val sortCabinetSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    val sortCabinetGroupSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    val editCabinetGroupSuccessEvent: EventChannel<CabinetGroupEntity> by lazy { EventChannelFactory.create() }

    val addCabinetGroupSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    val editCabinetSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    val editCameraSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    val refreshStationListEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    val scanResultEvent: EventChannel<String> by lazy { EventChannelFactory.create() }

    val addAttendanceSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /**
     * Payload is an unnamed String, Int, String triple, so senders and receivers must agree on the
     * order of the fields.
     */
    val changeAttendanceStateSuccessEvent: EventChannel<Triple<String, Int, String>> by lazy { EventChannelFactory.create() }

    val unbindAttendanceSuccessEvent: EventChannel<String> by lazy { EventChannelFactory.create() }

    val modifyCameraMonitorConfigEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /** 摄像头识别推送 changed (the shop settings post it; the live screens may reload) */
    val liveEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }
}
