package com.dorromex.youchelai.inventory.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.constant.InventoryStatusEnum
import com.dorromex.youchelai.inventory.constant.ProductStatusEnum
import com.dorromex.youchelai.inventory.entity.C3Service
import com.dorromex.youchelai.inventory.entity.CategoryParamEntity
import com.dorromex.youchelai.inventory.entity.FilterEntity
import com.dorromex.youchelai.inventory.entity.ScanResultEntity
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * @desc 库存接口
 */
interface IInventoryService : IServiceProvider {
    /**
     * 扫码结果跳转入库
     */
    fun toInventoryInByScan(entity: ScanResultEntity): RouteNavigation

    /**
     * 出入库明细列表
     */
    fun toInventoryRecords(type: Int, page: Int): RouteNavigation

    /**
     * 跳转库存详情
     */
    fun toInventoryDetail(inventorySn: String): RouteNavigation

    /**
     * 库存刷新事件
     */
    val refreshEvent: EventChannel<Unit>

    /**
     * 搜索事件
     */
    val searchEvent: EventChannel<String>

    /**
     * 分类参数事件
     */
    val categoryParamsEvent: EventChannel<ArrayList<CategoryParamEntity>>

    /**
     * 入库库存首页
     */
    fun toInventoryHome(): RouteNavigation
    /**
     * 入库库存页面-商品页面
     */
    fun toInventory(type: InventoryProcessEnum = InventoryProcessEnum.DEFAULT, categoryList: ArrayList<C3Service> = ArrayList(), brandList : ArrayList<FilterEntity> = ArrayList(), ise : InventoryStatusEnum? = null, pse : ProductStatusEnum? = null,search : String = "",needRefresh : Int = 1): RouteNavigation

    /**
     * 入库库存页面-商品页面--入口是默认
     */
    fun toInventoryDefault(): RouteNavigation

    /**
     * 库存标题
     */
    fun getInventoryTitle(): String

    /** 易损件设置 */
    fun toWearingPartsSetting(): RouteNavigation
}
