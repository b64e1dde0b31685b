/*
 * Holds the billing module's shared event channels as one process-wide object. Publishers and
 * subscribers in different screens meet on the same channel by reading the same property. Each
 * property is a Kotlin `by lazy` delegate, which by default is synchronized, so threads that race
 * on the first read still get one channel per event. Each payload type is fixed by its
 * declaration. The locate, product and selection events carry several ids or a tag in a Pair, a
 * Triple or an event type.
 */
package com.dorromex.youchelai.billing.event

import com.dorromex.youchelai.billing.entity.ProductShortageEntity
import com.dorromex.youchelai.billing.entity.C1C2Entity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ShopSearchItem
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Each channel is built by EventChannelFactory.create() on first access and then reused, so every reader,
 * including the provider getters, gets the same instance.
 */
object BillingEvent {

    /**
     * 关闭开单服务界面
     */
    val closeBillingServiceEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /**
     * 已选择服务数量
     */
    val selectedServiceCountChangedEvent: EventChannel<ArrayList<BillingServiceEntity>> by lazy { EventChannelFactory.create() }

    /**
     * 清空已选项目
     */
    val clearSelectedServiceEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /**
     * 刷新服务列表
     */
    val refreshServiceListEvent: EventChannel<TopVehicleInfoEntity> by lazy { EventChannelFactory.create() }

    /**
     * 商品库存不足
     */
    val productShortageEvent: EventChannel<ProductShortageEntity> by lazy { EventChannelFactory.create() }

    /**
     * 调整订单成功
     */
    val adjustOrderSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /**
     * 已选择的服务发生改变
     */
    val selectedServiceChangedEvent: EventChannel<BillingServiceEntity> by lazy { EventChannelFactory.create() }

    /**
     * 提交数据
     */
    val submitDataEvent: EventChannel<BillingServiceEntity> by lazy { EventChannelFactory.create() }

    /**
     * 显示规格弹框
     */
    val showSpecDialogEvent: EventChannel<BillingServiceEntity> by lazy { EventChannelFactory.create() }

    /**
     * 定位到项目
     */
    val locationToServiceEvent: EventChannel<C1C2Entity> by lazy { EventChannelFactory.create() }

    /**
     * 生成支付订单失败
     */
    val paymentErrorEvent: EventChannel<PaymentErrorEvent> by lazy { EventChannelFactory.create() }

    /**
     * 分时特价已保存
     */
    val specialTimePriceChangedEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /**
     * 定位到分类 (c1, c3)
     */
    val locateCategoryEvent: EventChannel<CategoryEvent> by lazy { EventChannelFactory.create() }

    /**
     * 商品弹框选定的服务 (打开弹框的标记, 服务)
     */
    val productSelectedEvent: EventChannel<Pair<String, BillingServiceEntity>> by lazy { EventChannelFactory.create() }

    /**
     * 选中列表中的商品 (c3Id, 商品 id, 共享 id)
     */
    val selectProductEvent: EventChannel<Triple<Int, Int, Int>> by lazy { EventChannelFactory.create() }

    /**
     * 确认订单页跳转
     */
    val confirmNavigateEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /**
     * 搜索服务页选中的服务
     */
    val selectServiceEvent: EventChannel<ShopSearchItem> by lazy { EventChannelFactory.create() }

    /**
     * 手动选择套餐卡（选卡弹框转为手动输入）
     */
    val manualCardEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }

    /**
     * This is private, so outside code reaches this channel only through selectPackageCardEvent().
     * That keeps it apart from the plain `val` channels above, while the lazy delegate still
     * creates it once on the first call.
     */
    private val packageCardSelected: EventChannel<com.dorromex.youchelai.billing.entity.PackageCardPageResult> by lazy {
        // The channel's payload type comes from the declared property type, so the factory needs
        // no type argument here.
        EventChannelFactory.create()
    }

    /**
     * 套餐卡抵扣页选好的套餐卡（卡号为空：不用套餐卡）
     */
    fun selectPackageCardEvent(): EventChannel<com.dorromex.youchelai.billing.entity.PackageCardPageResult> = packageCardSelected
}
