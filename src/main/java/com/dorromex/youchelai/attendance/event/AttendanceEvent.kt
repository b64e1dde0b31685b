/*
 * Holds the attendance module's shared event channels for report export, group deletion, group
 * editing and successful clock-in, each created lazily on first access.
 */
package com.dorromex.youchelai.attendance.event

import com.dorromex.youchelai.attendance.entity.ClockInResultEntity

import com.dorromex.youchelai.common.tool.EventChannelFactory
object AttendanceEvent {
    val exportReportEvent by lazy { EventChannelFactory.create<Unit>() }
    val deleteGroupEvent by lazy { EventChannelFactory.create<Int>() }
    val editGroupEvent by lazy { EventChannelFactory.create<Int>() }
    val clockInSuccessEvent by lazy { EventChannelFactory.create<ClockInResultEntity>() }
}
