package com.dorromex.youchelai.shop.event

import eventbus.EventBus

object ShopEvent {
    /**
     * Each channel is created on first access and then shared by every sender and subscriber.
     */
    val shopSettingChangedEvent by lazy { EventBus.channel<Unit>() }

    val refreshServiceListEvent by lazy { EventBus.channel<Unit>() }

    val openSharedProjectEvent by lazy { EventBus.channel<Pair<Int, Int>>() }

    /**
     * 特权权益刷新记录
     */
    val refreshSpecialEquityRecordEvent by lazy { EventBus.channel<Unit>() }

    /**
     * 刷新客消案例列表
     */
    val refreshConsCaseListEvent by lazy { EventBus.channel<Unit>() }
}
