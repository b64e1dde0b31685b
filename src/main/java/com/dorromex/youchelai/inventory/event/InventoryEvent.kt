package com.dorromex.youchelai.inventory.event

import bus.EventBus
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.inventory.entity.CategoryParamEntity
import com.dorromex.youchelai.inventory.entity.InventoryEntity
import model.CompleteEntity

/**
 * App-wide event channels; each is created by EventBus.create() on first access and then shared by
 * every sender and receiver.
 */
object InventoryEvent {
    /**
     * Carries one category parameter; sendQuotationEvent carries a whole list.
     */
    val sendH5QuotationParamEvent: EventChannel<CategoryParamEntity> by lazy { EventBus.create() }

    /**
     * Unit channels signal only that something happened; no data travels with them.
     */
    val saveQuotationEvent: EventChannel<Unit> by lazy { EventBus.create() }

    val saveSuccessQuotationEvent: EventChannel<Unit> by lazy { EventBus.create() }

    val cancelQuotationEvent: EventChannel<Unit> by lazy { EventBus.create() }

    val isShowDialogEvent: EventChannel<Boolean> by lazy { EventBus.create() }

    /** 清空购物车选中 */
    val clearShoppingCartEvent: EventChannel<Unit> by lazy { EventBus.create() }

    /** 改变购物车数量商品 */
    val changeShoppingCartEvent: EventChannel<InventoryEntity> by lazy { EventBus.create() }

    /** 移除购物车商品 */
    val removeShoppingCartEvent: EventChannel<InventoryEntity> by lazy { EventBus.create() }

    /** 添加商品后，刷新商品列表，选中商品 */
    val addCommodityRefreshEvent: EventChannel<Unit> by lazy { EventBus.create() }

    /** 扫条码 */
    val sendCodeBarEvent: EventChannel<String> by lazy { EventBus.create() }

    /** 传参价格 */
    val sendQuotationEvent: EventChannel<ArrayList<CategoryParamEntity>> by lazy { EventBus.create() }

    /** 传sn */
    val sendReturnSn: EventChannel<String> by lazy { EventBus.create() }

    val completeEvent: EventChannel<CompleteEntity> by lazy { EventBus.create() }

    /** 刷新库存管理 */
    val refreshInventory: EventChannel<Unit> by lazy { EventBus.create() }
}
