/*
 * Implements the inventory service contract and registers it with ARouter at "/inventory/service".
 * Other modules can then open inventory screens and reach inventory events through the provider
 * instead of calling the router themselves. Each navigation method passes its arguments to
 * InventoryRouter and returns the RouteNavigation built there. The three event properties read
 * their channel from InventoryEvent on every access, so this class keeps no state of its own.
 */
package com.dorromex.youchelai.inventory.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.constant.InventoryStatusEnum
import com.dorromex.youchelai.inventory.constant.ProductStatusEnum
import com.dorromex.youchelai.inventory.entity.C3Service
import com.dorromex.youchelai.inventory.entity.CategoryParamEntity
import com.dorromex.youchelai.inventory.entity.FilterEntity
import com.dorromex.youchelai.inventory.entity.ScanResultEntity
import com.dorromex.youchelai.inventory.event.InventoryEvent
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.inventory.route.InventoryRouter

/**
 * @desc 入库实现类
 */
@Route(path = "/inventory/service")
class InventoryServiceImpl : IInventoryService {
    override fun toInventoryInByScan(entity: ScanResultEntity): RouteNavigation {
        // Scan results always open the IN process, whatever the scanned entity holds.
        return InventoryRouter.toInventoryInByScan(entity, InventoryProcessEnum.IN)
    }

    override fun toInventoryRecords(type: Int, page: Int): RouteNavigation {
        // The leading argument is fixed at 1 here, so callers choose only type and page.
        return InventoryRouter.toInventoryRecordsPage(1, type, page)
    }

    override fun toInventoryDetail(inventorySn: String): RouteNavigation {
        return InventoryRouter.toInventoryDetail(inventorySn)
    }

    override val refreshEvent: EventChannel<Unit>
        get() = InventoryEvent.addCommodityRefreshEvent

    /**
     * The search event is backed by InventoryEvent's sendCodeBarEvent channel, so reads and writes
     * of searchEvent go to that channel.
     */
    override val searchEvent: EventChannel<String>
        get() = InventoryEvent.sendCodeBarEvent

    override val categoryParamsEvent: EventChannel<ArrayList<CategoryParamEntity>>
        get() = InventoryEvent.sendQuotationEvent

    override fun toInventoryHome(): RouteNavigation {
        return InventoryRouter.toInventoryHome()
    }

    /**
     * Kotlin forbids default values on an override, so calls through this method use the interface
     * defaults: DEFAULT process, empty category and brand lists, null statuses, empty search and
     * needRefresh 1.
     */
    override fun toInventory(type: InventoryProcessEnum, categoryList: ArrayList<C3Service>, brandList : ArrayList<FilterEntity>, ise : InventoryStatusEnum ?, pse : ProductStatusEnum ?,search : String,needRefresh : Int): RouteNavigation {
        return InventoryRouter.toInventoryList(
            type,
            categoryList,
            brandList ,
            ise,
            pse,search,needRefresh)
    }

    /**
     * 入库库存页面-商品页面--入口是默认
     */
    override fun toInventoryDefault(): RouteNavigation {
        // Uses toInventoryProduct rather than toInventoryList, with DEFAULT and two fixed false
        // flags.
        return InventoryRouter.toInventoryProduct(false, InventoryProcessEnum.DEFAULT, false)
    }

    override fun getInventoryTitle(): String {
        return InventoryRouter.getTitle()
    }

    override fun toWearingPartsSetting(): RouteNavigation {
        return InventoryRouter.consumablePartsPage()
    }

}
