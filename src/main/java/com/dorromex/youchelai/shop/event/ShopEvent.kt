/*
 * Holds the shop module's shared event channels. Each one is created lazily on first access and
 * then reused, so every publisher and subscriber meets on the same instance.
 */
package com.dorromex.youchelai.shop.event


import com.dorromex.youchelai.common.tool.EventChannelFactory
object ShopEvent {
    val shopSettingChangedEvent by lazy { EventChannelFactory.create<Unit>() }

    val refreshServiceListEvent by lazy { EventChannelFactory.create<Unit>() }

    /**
     * Unlike the Unit-only signals around it, this event carries a pair of two Int values.
     */
    val openSharedProjectEvent by lazy { EventChannelFactory.create<Pair<Int, Int>>() }

    /**
     * 特权权益刷新记录
     */
    val refreshSpecialEquityRecordEvent by lazy { EventChannelFactory.create<Unit>() }

    /**
     * 刷新客消案例列表
     */
    val refreshConsCaseListEvent by lazy { EventChannelFactory.create<Unit>() }

    /** Closes every open shop screen. */
    val closeEvent by lazy { EventChannelFactory.create<Unit>() }
}
