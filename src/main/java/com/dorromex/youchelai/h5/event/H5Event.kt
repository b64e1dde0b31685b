/*
 * Holds app-wide event channels for closing every web view, refreshing native pages, and
 * refreshing H5 pages with a String payload; each channel is created from EventChannelFactory on
 * first access.
 */
package com.dorromex.youchelai.h5.event

import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

object H5Event {
    val closeAllWebViewEvent: EventChannel<Unit> by lazy {
        EventChannelFactory.create()
    }

    val refreshNativePageEvent: EventChannel<Unit> by lazy {
        EventChannelFactory.create()
    }

    val refreshH5PageEvent: EventChannel<String> by lazy {
        EventChannelFactory.create()
    }
}
