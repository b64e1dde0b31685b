/*
 * Holds the market module's event channels. Each channel is created lazily on first access and
 * reused afterwards.
 */
package com.dorromex.youchelai.market.event

import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

object MarketEvent {
    // 关于服务搜索事件
    val searchServiceEvent: EventChannel<String> by lazy { EventChannelFactory.create() }

    // 服务列表刷新事件
    val refreshServiceListEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /** Closes every open market screen. */
    val closeEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }
}
