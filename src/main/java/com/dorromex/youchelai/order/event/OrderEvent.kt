package com.dorromex.youchelai.order.event

import filter.OrderFilter

import kotlin.Pair

import eventbus.EventBus
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * @desc 订单事件
 */
object OrderEvent {

    // 刷新订单列表
    val refreshOrderListEvent: EventChannel<Unit> by lazy { EventBus.create() }

    // 修改订单列表筛选条件
    val changeOrderFilterEvent: EventChannel<OrderFilter> by lazy { EventBus.create() }

    // 修改快速开柜订单筛选条件
    val changeQuickCabinetOrderFilterEvent by lazy { EventBus.create<Pair<Long, Long>>() }
}
