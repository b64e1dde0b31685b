/*
 * Keeps the customer module's event channels as lazily created singletons, so every reader of a
 * property shares one channel. That channel is made by EventChannelFactory on first access.
 */
package com.dorromex.youchelai.customer.event

import com.dorromex.youchelai.customer.entity.WarrantyCardConfigListEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.customer.entity.CustomerEventEntity

/**
 * A publisher and its subscribers reach each other only by reading the same property here. For
 * that reason getUploadedEvent hands out the attachmentUploadedEvent instance itself.
 */
object CustomerEvent {
    /**
     * 选择顾客
     */
    val chooseCustomerEvent: EventChannel<ArrayList<CustomerEventEntity>> by lazy { EventChannelFactory.create() }

    /**
     * 刷新保修卡列表
     */
    val refreshWarrantyCardListEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /**
     * 选择保修卡
     */
    val selectedWarrantyCardEvent: EventChannel<WarrantyCardConfigListEntity> by lazy { EventChannelFactory.create() }

    /**
     * 质保单附件已提交（质保单 id）
     */
    val attachmentUploadedEvent: EventChannel<Int> by lazy { EventChannelFactory.create() }

    /** [attachmentUploadedEvent], under the name the attachment page calls it by. */
    fun getUploadedEvent(): EventChannel<Int> = attachmentUploadedEvent
}
