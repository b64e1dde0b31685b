package com.dorromex.youchelai.attendance.event

import com.dorromex.youchelai.attendance.entity.ClockInResultEntity
import eventbus.EventBus

/**
 * Each bus is created on first access, then shared by every sender and subscriber.
 */
object AttendanceEvent {
    val exportReportEvent by lazy { EventBus.create<Unit>() }
    val deleteGroupEvent by lazy { EventBus.create<Int>() }
    val editGroupEvent by lazy { EventBus.create<Int>() }
    val clockInSuccessEvent by lazy { EventBus.create<ClockInResultEntity>() }
}
