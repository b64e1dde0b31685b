/*
 * Loads the service list for the current vehicle and page, hands the groups to a subclass to build
 * the displayed list, then applies the services held in oneMore to the loaded entries.
 * loadServiceList drives the flow: the repository call, then the empty or content state, then
 * populateServices, then applyOneMoreServices. applyOneMoreServices must run after
 * populateServices because it edits the entities just placed in the list. Every edited service
 * goes through publishServiceChange, which may append a man-hour total item and then posts the
 * service on BillingEvent.serviceSelectedRefresh. vehicleInfo is lateinit and must be set before
 * loading.
 */
package com.dorromex.youchelai.billing.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.PricingTypeEnum
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingOneMoreEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.CommodityAttributeEntity
import com.dorromex.youchelai.billing.entity.OneMoreServiceInfoEntity
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import liveevent.EventLiveDataFactory
import repository.ServiceRepository
import servicedata.ServiceGroup

/**
 * 服务列表的ViewModel
 */
abstract class BaseServiceListViewModel : BaseViewModel() {
    /**
     * Flat list behind the service screen; only the subclasses' populateServices write it.
     */
    val serviceList = MutableLiveData<ArrayList<BillingServiceEntity>>()

    /**
     * Services to apply again after each successful load; when null, applyOneMoreServices does
     * nothing.
     */
    var oneMore: BillingOneMoreEntity? = null

    /**
     * One-shot event with the oneMore services whose service or SKU is down; posted only when at
     * least one is found.
     */
    val oneMoreServices = EventLiveDataFactory.create<ArrayList<OneMoreServiceInfoEntity>>()

    /**
     * 整体页面的车辆信息
     */
    lateinit var vehicleInfo: TopVehicleInfoEntity

    /**
     * Passed with vehicleInfo to ServiceRepository.getServices on each load.
     */
    var pageNum: Int = 0

    /**
     * c3分类id
     * 作用：表示索引GroupList当前定位位置
     */
    var pageSize: Int = 0

    /**
     * Adjusts a service's product list before announcing it, and only for COMMODITY pricing. With
     * exactly one item, IS_TO_BE_PRICED shows the appointment price tip, IS_CONTAINS_GOODS is left
     * alone, and any other status gets a MAN_HOUR_TOTAL_COST item appended. With two or more items
     * the total is always appended. An empty list gets nothing.
     */
    fun publishServiceChange(service: BillingServiceEntity) {
        with(service) {
            val productList = currentProduct.list
            if (currentProduct.pricing == PricingTypeEnum.COMMODITY.value) {
                if (productList.size == 1) {
                    if (productList.first().status == ProductStatusEnum.IS_TO_BE_PRICED) {
                        showToast(R.string.billing_appointment_price_tip)
                    } else if (productList.first().status != ProductStatusEnum.IS_CONTAINS_GOODS) {
                        currentProduct.list.add(
                            BillingItemProductEntity.createSpecialItem(
                                ProductStatusEnum.MAN_HOUR_TOTAL_COST,
                                price = currentProduct.commodityAttribute.manHourTotalCost
                            )
                        )
                    }
                } else if (productList.size > 1) {
                    //添加人工费总额项
                    currentProduct.list.add(
                        BillingItemProductEntity.createSpecialItem(
                            ProductStatusEnum.MAN_HOUR_TOTAL_COST,
                            price = currentProduct.commodityAttribute.manHourTotalCost
                        )
                    )
                }
            }
        }

        // Posted for every pricing type, the toast case included.
        BillingEvent.serviceSelectedRefresh.post(service)
    }

    protected abstract fun populateServices(list: ArrayList<ServiceGroup>)

    /**
     * Reading vehicleInfo throws if it was never set. The disposable is registered only when
     * execute returns one.
     */
    fun loadServiceList() {
        ServiceRepository.getServices(pageNum, vehicleInfo)
            .doOnSubscribe {
                showLoading()
            }
            .doOnSuccess { data ->
                if (data.isEmpty()) {
                    showEmptyState()
                } else {
                    // populateServices runs before applyOneMoreServices, so the entities edited
                    // there are already the ones in the displayed list.
                    populateServices(data)

                    showServiceContent()

                    applyOneMoreServices(data)
                }
            }
            .doOnError { code, message ->
                showLoadError(code, message)
            }
            .execute()?.let { addDisposable(it) }
    }

    /**
     * Makes two passes over oneMore.services. The first posts the entries whose service or SKU is
     * down; the second rewrites the matching loaded services for all the others. Example: a
     * COMMODITY entry with isContainsGoods 0 leaves one IS_CONTAINS_GOODS item, so
     * publishServiceChange appends no man-hour total. With isContainsGoods 1 the list stays empty,
     * and nothing is appended either.
     */
    private fun applyOneMoreServices(serviceGroups: ArrayList<ServiceGroup>) {
        if (oneMore == null) {
            return
        }
        oneMore?.let {
            with(it) {
                // 过滤已下架SKU
                services?.filterTo(ArrayList()) { service -> service.isServiceDown || service.isSkuDown }
                    ?.let { downSku ->
                        if (downSku.isNotEmpty()) {
                            oneMoreServices.post(downSku)
                        }
                    }
            }
        }

        //套餐剩余项添加到数据源
        oneMore?.let {
            with(it) {
                it.services?.filter { service -> !service.isServiceDown && !service.isSkuDown }
                    ?.forEach { service ->
                        for (group in serviceGroups) {
                            // Every group is searched, and the first entry with this c3Id in each
                            // group is changed, so the same c3Id in two groups updates both
                            // entries.
                            val s = group.list.firstOrNull { info -> info.c3Id == service.c3Id }
                            if (s != null) {
                                // An entry whose pricing matches no PricingTypeEnum value leaves
                                // the loaded service untouched and unpublished; otherwise its
                                // product list is cleared and rebuilt from this entry alone.
                                PricingTypeEnum.values().firstOrNull { info -> info.value == service.pricing }
                                    ?.let { pt ->
                                        //切换收费方式
                                        s.currentProduct.list.clear()
                                        s.currentProduct.pricing = pt.value

                                        //添加固定item（发生收费方式变更的使用）
                                        s.currentProduct.commodityAttribute = CommodityAttributeEntity().apply {
                                            // A new attribute object replaces the old one, so no
                                            // earlier attribute values carry over.
                                            manHourTotalCost = service.manHourTotalCost
                                            containsGoods = service.isContainsGoods
                                        }

                                        //商品信息
                                        when (pt) {
                                            PricingTypeEnum.COMMODITY -> {
                                                // A 0 adds an IS_CONTAINS_GOODS item priced at the
                                                // man-hour total; other values leave the list empty.
                                                if (service.isContainsGoods == 0) {
                                                    s.currentProduct.list.add(
                                                        BillingItemProductEntity.createSpecialItem(
                                                            ProductStatusEnum.IS_CONTAINS_GOODS,
                                                            price = s.currentProduct.commodityAttribute.manHourTotalCost
                                                        )
                                                    )
                                                }
                                            }
                                            PricingTypeEnum.SPECIFICATION -> {
                                                // Builds one product from the entry's SKU, icon and
                                                // num; pricing types other than these two keep an
                                                // empty list.
                                                s.currentProduct.list.add(BillingItemProductEntity().let { br ->
                                                    br.id = service.sku.id
                                                    br.icon = service.icon
                                                    br.name = service.sku.itemName
                                                    br.itemId = service.sku.itemId
                                                    br.factorId = service.sku.factorId
                                                    br.retailPrice = service.sku.normalPrice
                                                    br.memberPrice = service.sku.memberPrice
                                                    br.num = service.num
                                                    br
                                                })
                                            }
                                            else -> {

                                            }
                                        }

                                        // Each rewritten entry is published on its own, once per
                                        // matching group.
                                        publishServiceChange(s)
                                    }
                            }
                        }
                    }
            }
        }
    }
}
