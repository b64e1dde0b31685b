package com.dorromex.youchelai.order.event



import kotlin.Pair

import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * @desc 订单事件
 */
object OrderEvent {

    // 刷新订单列表
    val refreshOrderListEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    // 修改订单列表筛选条件
    val changeOrderFilterEvent: EventChannel<OrderQueryEvent> by lazy { EventChannelFactory.create() }

    // 修改快速开柜订单筛选条件
    val changeQuickCabinetOrderFilterEvent by lazy { EventChannelFactory.create<Pair<Long, Long>>() }

    // 修改第三方订单时间筛选条件
    val changeThirdPartyOrderFilterEvent by lazy { EventChannelFactory.create<Pair<Long, Long>>() }
}
