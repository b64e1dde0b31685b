package com.dorromex.youchelai.billing.event

import billingmodel.ProductShortageEntity
import billingmodel.ServiceLocationEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import eventbus.EventBus
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Each channel is built by EventBus.get() on first access and then reused, so every reader,
 * including the provider getters, gets the same instance.
 */
object BillingEvent {

    /**
     * 关闭开单服务界面
     */
    val closeBillingServiceEvent: EventChannel<Unit> by lazy { EventBus.get() }

    /**
     * 已选择服务数量
     */
    val selectedServiceCountChangedEvent: EventChannel<ArrayList<BillingServiceEntity>> by lazy { EventBus.get() }

    /**
     * 清空已选项目
     */
    val clearSelectedServiceEvent: EventChannel<Unit> by lazy { EventBus.get() }

    /**
     * 刷新服务列表
     */
    val refreshServiceListEvent: EventChannel<TopVehicleInfoEntity> by lazy { EventBus.get() }

    /**
     * 商品库存不足
     */
    val productShortageEvent: EventChannel<ProductShortageEntity> by lazy { EventBus.get() }

    /**
     * 调整订单成功
     */
    val adjustOrderSuccessEvent: EventChannel<Unit> by lazy { EventBus.get() }

    /**
     * 已选择的服务发生改变
     */
    val selectedServiceChangedEvent: EventChannel<BillingServiceEntity> by lazy { EventBus.get() }

    /**
     * 提交数据
     */
    val submitDataEvent: EventChannel<BillingServiceEntity> by lazy { EventBus.get() }

    /**
     * 显示规格弹框
     */
    val showSpecDialogEvent: EventChannel<BillingServiceEntity> by lazy { EventBus.get() }

    /**
     * 定位到项目
     */
    val locationToServiceEvent: EventChannel<ServiceLocationEntity> by lazy { EventBus.get() }
}
