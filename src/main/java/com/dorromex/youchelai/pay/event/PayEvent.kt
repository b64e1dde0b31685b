package com.dorromex.youchelai.pay.event


import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.pay.entity.CollectionEntity
/**
 * Each channel is created on first access and then shared by every caller.
 */
object PayEvent {
    /** 收款成功事件 */
    val collectionSuccessEvent by lazy { EventChannelFactory.create<Pair<String, Int>>() }

    /** 创建快捷收款成功事件 */
    val createQuickPaySuccessEvent by lazy { EventChannelFactory.create<String>() }

    /** A collection finished (every payment of the order collected). */
    val collectionCompletedEvent by lazy { EventChannelFactory.create<CollectionEntity>() }

    /** The order number of an order with payments still to collect (one of several payments collected). */
    val paymentOrderChangedEvent by lazy { EventChannelFactory.create<String>() }
}
