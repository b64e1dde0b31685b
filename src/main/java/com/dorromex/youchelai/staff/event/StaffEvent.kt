package com.dorromex.youchelai.staff.event

import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

object StaffEvent {
    /**
     * Created on first access, then the same channel is shared by every sender and receiver.
     */
    val editFaceSuccessEvent: EventChannel<Pair<Int, String>> by lazy { EventChannelFactory.create() }
}
