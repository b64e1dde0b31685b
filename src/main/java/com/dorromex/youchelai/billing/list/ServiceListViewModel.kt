/*
 * Loads the services for the selected category and flattens them into one display list of group
 * header rows and service rows, with a matching list of group descriptors. loadServices picks the
 * commonly-used request or the per-category request from category.value. Each success callback
 * rebuilds both lists, posts groups and then services, and finally posts cachedServices on the
 * selected-count event. In the grouped layouts, each group's firstItemPosition is the index of its
 * header row in the services list, and each row's groupPosition indexes back into the groups list.
 * Per-category responses can also fire one-shot events for mileage, tire size and inspection.
 */
package com.dorromex.youchelai.billing.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.isDefault
import com.dorromex.youchelai.billing.entity.isPureHour
import com.dorromex.youchelai.billing.entity.isCommonlyUse
import com.dorromex.youchelai.billing.entity.BillingServiceGroupEntity
import com.dorromex.youchelai.billing.entity.BillingShopServiceEntity
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.blankj.utilcode.util.CloneUtils
import com.dorromex.youchelai.billing.api.BillingApi
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.billing.entity.ServiceGroup as ServiceGroupEntity
import com.dorromex.youchelai.billing.entity.ServiceListEntity
import com.dorromex.youchelai.billing.event.BillingEvent
class ServiceListViewModel : BaseViewModel() {
    val category =
        MutableLiveData(BillingServiceCategoryEntity()) // 当前选中的二级目录
    val groups = MutableLiveData(arrayListOf<BillingServiceGroupEntity>()) // 分组列表

    /**
     * Starts at -100, and reset() puts it back to -100.
     */
    var selectedCategoryId: Int = -100 // 当前选中的二级目录ID
    var selectedItemPosition = 0 // 当前选中的三级目录

    val services = MutableLiveData<ArrayList<BillingServiceEntity>>() // 服务列表
    /**
     * Posted unchanged on selectedServiceCountChangedEvent after every list rebuild in this class.
     */
    var cachedServices = arrayListOf<BillingServiceEntity>()
    /**
     * Holds whether the last response had nothing to show, not a request-in-progress flag: it is
     * posted true for an empty response.
     */
    val loading = MutableLiveData(false)
    var autoSelect = false
    var card: CardEntity? = null

    val mileageEvent: LiveEvent<Unit> = EventChannelFactory.create()
    
    /**
     * Carries the front size, the back size (or "" when it equals the front), and the brand.
     */
    val tireEvent: LiveEvent<Triple<String, String, String>> = EventChannelFactory.create()
    val inspectionEvent: LiveEvent<BillingShopServiceEntity.InspectionEntity> = EventChannelFactory.create()
    var isLoaded: Boolean = false

    /**
     * Only the selection fields go back to their start values; the LiveData lists and
     * cachedServices keep their contents.
     */
    fun reset() {
        autoSelect = false
        selectedCategoryId = -100
        selectedItemPosition = 0
    }

    /**
     * 处理服务商品定价逻辑
     * 针对不同计价方式的商品，设置相应的状态标识
     *
     * @param services 需要处理的服务列表
     * @return 处理后的服务列表
     */
    fun resolveServicePricing(services: ArrayList<BillingServiceEntity>): ArrayList<BillingServiceEntity> {
        // Edits each service's selectedList in place and returns the same list object. A service
        // whose pricing matches no PricingEnum entry is left untouched.
        services.forEach { serviceItem ->
            PricingEnum.entries.find { it.pricing == serviceItem.pricing }?.let { pricingEnum ->
                when (pricingEnum) {
                    // 项目、服务、机动车分类：处理默认商品
                    PricingEnum.PROJECT, PricingEnum.SERVICE, PricingEnum.VEHICLE_CLASSIFICATION -> {
                        // Replaces selectedList with a single renamed copy of its first entry,
                        // marked DEFAULT. The edits go to the copy, not to the first entry, which
                        // is then removed. first() throws if selectedList is empty.
                        if (serviceItem.isDefault) {
                            val productEntity = CloneUtils.deepClone(
                                serviceItem.selectedList.first(),
                                BillingItemProductEntity::class.java
                            )
                            productEntity.name = getString(R.string.billing_default)
                            productEntity.status = ProductStatusEnum.DEFAULT
                            serviceItem.selectedList.clear()
                            serviceItem.selectedList.add(productEntity)
                        }
                    }
                    // 纯时计价、商品时计价：处理商品包含工时的情况
                    PricingEnum.PURE_HOUR, PricingEnum.PRODUCT_HOUR -> {
                        // The isNotEmpty check is implied by any(). The added row holds the total
                        // man-hour cost, and it is only added when at least one NORMAL product
                        // exists. Each call appends another such row.
                        if (serviceItem.selectedList.isNotEmpty() && serviceItem.selectedList.any { it.status == ProductStatusEnum.NORMAL }) {
                            serviceItem.selectedList.add(
                                BillingItemProductEntity.createSpecialItem(
                                    ProductStatusEnum.MAN_HOUR_TOTAL_COST,
                                    retailPrice = serviceItem.manHourCost
                                )
                            )
                        }
                    }
                }
            }
        }

        return services
    }

    /**
     * 构建常用服务分组列表
     *
     * 将套餐卡和普通服务按照分组结构进行组织，包括：
     * 1. 套餐卡分组（如果有套餐卡）
     * 2. 普通服务分组（按二级目录分组）
     *
     * 处理流程：
     * - 先处理套餐卡信息，创建套餐卡分组
     * - 再处理普通服务，按二级目录创建分组
     * - 为每个分组创建头部信息项，并将分组内的服务项添加到列表中
     * - 最终将分组信息与服务项列表分别更新到LiveData中
     *
     * @param entity 服务列表实体，包含套餐卡和服务数据
     */
    fun buildCommonlyUseList(entity: ServiceListEntity) {
        // Example: with 2 cards and 3 services, the groups are [cards(first 0), common(first 3)]
        // and the items are [header, card, card, header, s, s, s]. The cards and the services
        // therefore occupy indexes 1–2 and 4–6.
        val groupList = arrayListOf<BillingServiceGroupEntity>() // 存储所有分组信息
        val itemList = arrayListOf<BillingServiceEntity>() // 存储所有服务项信息
        val cards = entity.packageCards

        val cardServiceList = arrayListOf<BillingServiceEntity>()

        // Each package card is wrapped in its own service row.
        for (card in cards) {
            val service = BillingServiceEntity(packageCard = card)
            cardServiceList.add(service)
        }

        // 构建套餐卡分组
        if (cardServiceList.isNotEmpty()) {
            val cardGroup = BillingServiceGroupEntity()
            cardGroup.name = getString(R.string.card_package_card)
            // Set before the header is added, so it points at the header row's index.
            cardGroup.firstItemPosition = itemList.size
            groupList.add(cardGroup)

            val info = BillingServiceEntity()
            info.groupName = getString(R.string.card_package_card)
            itemList.add(info)

            for (serviceItem in cardServiceList) {
                serviceItem.groupPosition = groupList.lastIndex
                // Copies the service's pricing onto each of its products.
                serviceItem.list?.forEach { it ->
                    it.pricing = serviceItem.pricing
                }
                addSpecialManHourItem(serviceItem)

                itemList.add(serviceItem)
            }
        }

        // 构建常用服务分组
        if (entity.services.isNotEmpty()) {
            val group = BillingServiceGroupEntity()
            // If category.value is null, the nullable toString yields the text "null" as the group
            // name.
            group.name = category.value?.name.toString()
            group.firstItemPosition = itemList.size
            groupList.add(group)

            val info = BillingServiceEntity()
            info.groupPosition = groupList.lastIndex
            info.groupName = category.value?.name.toString()
            itemList.add(info)

            for (serviceItem in entity.services) {
                // Only the services in this branch are marked as commonly used; package-card rows
                // are not.
                serviceItem.isCommonlyUseService = true
                serviceItem.groupPosition = groupList.lastIndex
                serviceItem.list?.forEach { it ->
                    it.pricing = serviceItem.pricing
                }
                addSpecialManHourItem(serviceItem)
                itemList.add(serviceItem)
            }
        }

        // The groups are posted before the services. Neither list is posted when both inputs are
        // empty, because onCommonlyUseLoaded returns before calling this method.
        groups.post(groupList)
        services.post(itemList)
        BillingEvent.selectedServiceCountChangedEvent.post(cachedServices)

    }

    fun loadCommonlyUseServices(carInfo: TopVehicleInfoEntity) {
        BillingApi.getCommonlyUseServices(carInfo)
            .onFinish {
                onCommonlyUseFinished()
            }
            .onSuccess { entity ->
                onCommonlyUseLoaded(entity)
            }
            .onFailed { code, msg ->
                onCommonlyUseError(code, msg)
            }
            .execute()
            .run { addDisposable(this) }
    }

    private fun onCommonlyUseFinished() {
        dismissLoading()
    }

    private fun onCommonlyUseLoaded(entity: ServiceListEntity) {
        showContent()
        // The response counts as empty only when it has no services and no package cards. In that
        // case nothing is rebuilt, so the previously posted lists stay on screen.
        val isEmpty = entity.services.isEmpty() && entity.packageCards.isEmpty()
        loading.post(isEmpty)
        if (isEmpty) {
            return
        }
        buildCommonlyUseList(entity)
    }

    private fun onCommonlyUseError(code: Int, msg: String) {
        showError(code, msg)
    }

    fun loadServicesByCategory(id: Int, carInfo: TopVehicleInfoEntity) {
        BillingApi.getShopServices(id)
            .onFinish {
                onFetchFinished()
            }
            .onSuccess { shopServicEntity ->
                onShopServiceLoaded(shopServicEntity)
            }
            .onFailed { code, msg ->
                onShopServiceError(code, msg)
            }
            .execute()
            .run { addDisposable(this) }
    }

    private fun onFetchFinished() {
        dismissLoading()
    }

    private fun onShopServiceLoaded(entity: BillingShopServiceEntity) {
        showContent()
        // An empty list is still passed on, so the grouped layout posts empty groups and services
        // and the flat layout posts an empty services list.
        loading.post(entity.list.isEmpty())

        // 构建分组服务列表
        buildGroupedServices(entity.list)

        // 通知刷新某些特殊分类的服务列表
        notifyRefreshNeeded()

        // 发射轮胎信息
        emitTireInfo(entity.tire)

        // 发射车辆检测信息
        emitInspection(entity.inspection)
    }

    private fun onShopServiceError(code: Int, msg: String) {
        showError(code, msg)
    }


    fun loadServices(carInfo: TopVehicleInfoEntity) {
        // Nothing is requested while no category is set.
        val cate = category.value ?: return
        // Commonly-used categories get services plus package cards; any other category gets
        // grouped shop services with tire and inspection data.
        if (cate.isCommonlyUse) {
            loadCommonlyUseServices(carInfo)
        } else {
            // 当前选中二级目录 调用接口获取其下的三级目录
            loadServicesByCategory(cate.id, carInfo)
        }
    }

    /**
     * Only pure-hour services whose product list is non-null get the extra row. Its price is
     * specialPrice when hasSpecialManHourCost() is true, otherwise manHourCost. Each call appends
     * one more row.
     */
    fun addSpecialManHourItem(listItem: BillingServiceEntity) {
        if (listItem.isPureHour) {
            listItem.list?.apply {
                BillingItemProductEntity().run {
                    name = listItem.c3Name
                    icon = listItem.icon
                    describe = listItem.desc
                    retailPrice =
                        if (listItem.hasSpecialManHourCost()) listItem.specialPrice else listItem.manHourCost
                    status = ProductStatusEnum.IS_CONTAINS_GOODS
                    // this@apply is the service's product list, and this is the new product.
                    this@apply.add(this)
                }
            }
        }
    }

    /**
     * 处理分组类型的服务数据构建
     *
     * @param classify 分组列表，包含需要处理的服务分组信息
     */
    fun buildGroupedServices(classify: ArrayList<ServiceGroupEntity>) {
        // 检查当前二级目录是否为平铺样式，如果是则直接返回平铺列表
        if (category.value != null && category.value?.style == 0) {
            // In the flat style (style 0) there are no header rows and groupPosition is not set.
            // Only services is posted, so groups keeps whatever value it had before.
            val list = arrayListOf<BillingServiceEntity>()
            classify.forEach { item ->
                item.list.forEach {
                    it.list?.forEach{ itList ->
                        itList.pricing = it.pricing
                    }
                    addSpecialManHourItem(it)
                }
                list.addAll(item.list)
            }
            services.post(list)
            BillingEvent.selectedServiceCountChangedEvent.post(cachedServices)
            return
        }

        // 初始化分组列表和服务列表
        val groupList = arrayListOf<BillingServiceGroupEntity>()
        val itemList = arrayListOf<BillingServiceEntity>()

        // 遍历每个分组，构建分组信息和对应的服务列表
        classify.forEach { item ->
            // 创建分组信息并添加到分组列表
            val group = BillingServiceGroupEntity()
            group.name = item.name
            // Equals the index the header row is about to take in itemList.
            group.firstItemPosition = itemList.size
            groupList.add(group)

            // 创建分组标题项并添加到服务列表
            val info = BillingServiceEntity()
            info.groupPosition = groupList.lastIndex
            info.groupName = item.name
            itemList.add(info)

            // 将分组中的服务项添加到服务列表
            item.list.forEach { serviceItem ->
                serviceItem.groupPosition = groupList.lastIndex
                serviceItem.list?.forEach { it ->
                    it.pricing = serviceItem.pricing
                }
                addSpecialManHourItem(serviceItem)
                itemList.add(serviceItem)
            }
        }

        // 更新LiveData中的分组和服务列表
        groups.post(groupList)
        services.post(itemList)

        // 发布事件总线，通知监听者数据已更新
        BillingEvent.selectedServiceCountChangedEvent.post(cachedServices)
    }

    /**
     * 通知刷新服务列表事件
     *
     * 根据当前选中的二级目录 ID 判断是否需要触发刷新事件：
     * - 如果是 40000、50000 或 60000，则发布刷新事件
     * - 其他情况则不做处理
     */
    fun notifyRefreshNeeded() {
        // A null category never matches, since null is not in the array.
        if (category.value?.id in arrayOf(40000, 50000, 60000)) {
            mileageEvent.post(Unit)
        }
    }

    fun emitTireInfo(tireList: ArrayList<BillingShopServiceEntity.TireEntity>) {
        // The event is sent only when there are exactly four tires and each has a non-zero width,
        // ratio and diameter; otherwise nothing is posted.
        if (tireList.size != 4) {
            return
        }
        for (tire in tireList) {
            if (tire.width == 0 || tire.ratio == 0 || tire.diameter == 0) {
                return
            }
        }

        // The "-" fallback applies only to an empty fullSize. If no tire has the matching type,
        // the nullable toString yields "null".
        val frontSeq =
            tireList.find { it.tireType == TireTypeEnum.LEFT_FRONT.value }?.fullSize.toString()
                .ifEmpty { "-" }
        val backSeq =
            tireList.find { it.tireType == TireTypeEnum.LEFT_BACK.value }?.fullSize.toString()
                .ifEmpty { "-" }
        // The brand is taken from the left-front tire only.
        val brand =
            tireList.find { it.tireType == TireTypeEnum.LEFT_FRONT.value }?.brand.toString()
                .ifEmpty { "-" }
        // When the front and back sizes are equal, the back is sent as "" so only one size is
        // shown.
        if (frontSeq == backSeq) {
            tireEvent.post(Triple(frontSeq, "", brand))
        } else {
            tireEvent.post(Triple(frontSeq, backSeq, brand))
        }
    }

    /**
     * 发射巡检信息到事件通道
     *
     * @param entity 巡检信息实体对象，包含巡检的相关数据
     *
     * 功能说明：
     * 1. 检查巡检信息实体的 ID 是否有效（不为0）
     * 2. 如果 ID 有效，则通过事件通道发布巡检信息
     */
    fun emitInspection(entity: BillingShopServiceEntity.InspectionEntity) {
        // An id of 0 is treated as no inspection, so no event is posted.
        if (entity.id == 0) {
            return
        }
        inspectionEvent.post(entity)
    }

}
