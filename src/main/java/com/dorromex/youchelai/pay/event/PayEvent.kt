package com.dorromex.youchelai.pay.event

import com.dorromex.youchelai.common.tool.EventChannelFactory
/**
 * Each channel is created on first access and then shared by every caller.
 */
object PayEvent {
    /** 收款成功事件 */
    val collectionSuccessEvent by lazy { EventChannelFactory.create<Pair<String, Int>>() }

    /** 创建快捷收款成功事件 */
    val createQuickPaySuccessEvent by lazy { EventChannelFactory.create<String>() }
}
