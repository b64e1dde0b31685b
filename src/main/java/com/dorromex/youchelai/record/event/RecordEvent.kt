/*
 * Holds a lazily created Boolean event channel that tells query record lists to refresh.
 */
package com.dorromex.youchelai.record.event

import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

object RecordEvent {
    val refreshQueryRecordListEvent: EventChannel<Boolean> by lazy { EventChannelFactory.create<Boolean>() }
}
