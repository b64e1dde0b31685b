/*
 * Loads the cosmetic index data for one vehicle and spreads it over LiveData and observable fields
 * that the screen observes. It also turns selected inspection recommendations into billing service
 * entities. getIndexInfo reads the plate from plateSource, plateNo and vehicleInfo, so these must
 * be set before it is called. On success, setPostData publishes every part of the result and
 * records c1Id. buildRecommendServices converts each selected recommendation through
 * toBillingService and then marks which of them are related to others.
 */
package com.dorromex.youchelai.vehicle.cosmetic

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingProjectEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.RelatedServiceEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R

import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.vehicle.repository.CosmeticRepository

import com.dorromex.youchelai.vehicle.entity.IndexInfoEntity
import com.dorromex.youchelai.vehicle.entity.InspectionEntity
import com.dorromex.youchelai.vehicle.entity.LastOrderInfoEntity
import com.dorromex.youchelai.vehicle.entity.RecommendEntity as RecommendServiceEntity
import com.dorromex.youchelai.vehicle.entity.ServiceCategoryEntity
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.billing.entity.containsGoods
import com.dorromex.youchelai.vehicle.extension.currentProduct
import com.dorromex.youchelai.vehicle.extension.relatedService
import com.dorromex.youchelai.vehicle.extension.showLoading
import com.dorromex.youchelai.vehicle.extension.onFinally
import com.dorromex.youchelai.vehicle.extension.onRequestFinished
import com.dorromex.youchelai.vehicle.extension.showIndexInfoError
import com.dorromex.youchelai.vehicle.extension.showIndexInfoToast
import com.dorromex.youchelai.vehicle.extension.go
import com.dorromex.lib.net.onFailure

class CosmeticViewModel : BaseViewModel() {
    /**
     * Set only by setPostData from the last successful load, so it stays 0 until then; it is read
     * through c1IdValue.
     */
    private var c1Id = 0
    val c1IdValue get() = c1Id

    val vehicleInfo = MutableLiveData<TopVehicleInfoEntity>()
    /**
     * Used as the request plate only when plateSource is 1. For any other value, getIndexInfo
     * takes the plate from vehicleInfo instead.
     */
    var plateNo = ""
    var plateSource = 0

    val lastOrderInfo = MutableLiveData<LastOrderInfoEntity>()
    val inspection = MutableLiveData<InspectionEntity>()
    /**
     * Each inner list is one page of at most eight categories, built in setPostData.
     */
    val categoryList = MutableLiveData<ArrayList<ArrayList<ServiceCategoryEntity>>>()
    val serviceList = MutableLiveData<ArrayList<ServiceItemEntity>>()

    val lastOrderPending = ObservableField<Boolean>()

    val indexInfo = MutableLiveData<IndexInfoEntity>()
    val noData = ObservableField<Boolean>()

    /**
     * Publishes each part of the index through its own holder. For example, 19 categories become
     * pages of 8, 8 and 3, and no categories give an empty outer list.
     */
    private fun setPostData(indexInfo: IndexInfoEntity) {
        this.indexInfo.post(indexInfo)
        serviceList.post(indexInfo.serviceList)
        lastOrderInfo.post(indexInfo.lastOrderInfo)
        // Group the categories eight to a group
        categoryList.post(ArrayList(indexInfo.categoryList.chunked(8) { ArrayList(it) }))
        inspection.post(indexInfo.inspection)

        // Only state 1 counts as not pending. Every other state, 0 included, sets pending to true.
        if (indexInfo.lastOrderInfo.state == 1) {
            lastOrderPending.set(false)
        } else {
            lastOrderPending.set(true)
        }

        // True only when all four lists are empty together. Any single non-empty list keeps the
        // content visible.
        noData.set(
            indexInfo.serviceList.isEmpty()
                    && indexInfo.lastOrderInfo.orderList.isEmpty()
                    && indexInfo.inspection.recommendService.isEmpty()
                    && indexInfo.categoryList.isEmpty()
        )
        this@CosmeticViewModel.c1Id = indexInfo.c1Id
    }

    /**
     * Builds a service holding one product entity. The shape of its product list depends on
     * pricing, on the commodity or sku ids and on isContainsGoods.
     */
    fun toBillingService(item: RecommendServiceEntity): BillingServiceEntity {
        val serviceEntity = BillingServiceEntity()
        serviceEntity.c3Id = item.id
        serviceEntity.c3Name = item.name
        serviceEntity.pricing = item.pricing
        serviceEntity.icon = item.icon
        // Both calls are safe calls. If relatedServices is null, neither runs and the
        // recommendation's related services are not copied.
        serviceEntity.relatedServices?.clear()
        serviceEntity.relatedServices?.addAll(item.relatedService)
        val productEntity = BillingProjectEntity()
        productEntity.pricing = item.pricing
        productEntity.couponPrice = item.couponPrice
        productEntity.commodityAttribute.isContainsGoods = item.isContainsGoods
        productEntity.commodityAttribute.manHourTotalCost = item.manHourCost
        // A pricing value of 2 builds the lines from commodityEntity. Any other value builds them
        // from skuEntity.
        if (item.pricing == 2) {
            // A commodity id of 0 gives one to-be-priced line. Because the id here is always 0,
            // memberPrice resolves to -1.
            if (item.commodityEntity.id == 0) {
                productEntity.list = arrayListOf(
                    BillingItemProductEntity().apply {
                        status = ProductStatusEnum.IS_TO_BE_PRICED
                        id = item.commodityEntity.id
                        name = getString(R.string.vehicle_to_be_priced)
                        retailPrice = item.commodityEntity.price
                        memberPrice = if (item.commodityEntity.id > 0) item.commodityEntity.memberPrice else -1
                        num = item.commodityEntity.num
                    }
                )
            } else {
                // When isContainsGoods is 0, only the man-hour line is added, priced at
                // manHourCost. Otherwise a commodity line comes first, followed by the man-hour
                // line.
                if (item.isContainsGoods == 0) {
                    productEntity.list = arrayListOf(
                        BillingItemProductEntity().apply {
                            status = ProductStatusEnum.MAN_HOUR_TOTAL_COST
                            name = getString(R.string.billing_including_working_hours_price)
                            retailPrice = item.manHourCost
                            num = 1
                            serviceEntity.isContainsGoods = item.isContainsGoods
                        }
                    )
                } else {
                    productEntity.list = arrayListOf(
                        BillingItemProductEntity().apply {
                            status = ProductStatusEnum.NORMAL
                            id = item.commodityEntity.id
                            name = item.commodityEntity.name
                            retailPrice = item.commodityEntity.price
                            memberPrice = item.commodityEntity.memberPrice
                            num = item.commodityEntity.num
                            serviceEntity.isContainsGoods = item.isContainsGoods
                        },
                        BillingItemProductEntity().apply {
                            status = ProductStatusEnum.MAN_HOUR_TOTAL_COST
                            name = getString(R.string.billing_including_working_hours_price)
                            retailPrice = item.manHourCost
                            num = 1
                            serviceEntity.isContainsGoods = item.isContainsGoods
                        }
                    )
                }
            }
        } else {
            if (item.skuEntity.id == 0 || item.skuEntity.itemId != 0) {
                productEntity.list = arrayListOf(
                    BillingItemProductEntity().apply {
                        status = ProductStatusEnum.NORMAL
                        itemId = item.skuEntity.itemId
                        factorId = item.skuEntity.factorId
                        id = item.skuEntity.id
                        name = item.skuEntity.name
                        retailPrice = item.skuEntity.price
                        memberPrice = item.skuEntity.memberPrice
                        num = item.skuEntity.num
                    }
                )
            } else {
                productEntity.list.addAll(arrayListOf(BillingItemProductEntity().apply {
                    status = ProductStatusEnum.DEFAULT
                    itemId = item.skuEntity.itemId
                    factorId = item.skuEntity.factorId
                    id = item.skuEntity.id
                    name = if (itemId == 0) getString(R.string.billing_default)
                    else item.skuEntity.name
                    retailPrice = item.skuEntity.price
                    memberPrice = item.skuEntity.memberPrice
                    num = item.skuEntity.num
                }))
            }
        }

        serviceEntity.currentProduct = productEntity
        return serviceEntity
    }

    /**
     * Only recommendations with isSelected are converted. The related-service ids of all selected
     * ones are pooled first. For example, if selected A has id 3 with related id 5, and selected B
     * has id 5, then B gets relatedService true and A gets false.
     */
    fun buildRecommendServices(data: InspectionEntity): ArrayList<BillingServiceEntity> {
        val relatedServices = arrayListOf<RelatedServiceEntity>()

        val recommendService = arrayListOf<RecommendServiceEntity>()
        data.recommendService.filter {
            it.isSelected
        }.forEach {
            recommendService.add(it)
        }

        recommendService.forEach {
            relatedServices.addAll(it.relatedService)
        }

        val services = arrayListOf<BillingServiceEntity>()
        data.recommendService.filter {
            it.isSelected
        }.forEach {
            services.add(toBillingService(it))
        }

        // Mark services that appear among the related services of the selected ones
        services.forEach {
            it.relatedService = relatedServices.any { related ->
                related.id == it.c3Id
            }
        }
        return services
    }

    /**
     * isShowLoadingLayout picks between the full loading layout with an error layout on failure,
     * and a lighter loading indicator with a toast on failure. The returned disposable is
     * registered so it can be released along with the view model.
     */
    fun getIndexInfo(isShowLoadingLayout: Boolean) {
        // If plateSource is not 1 and vehicleInfo has no value, the !! throws before any request
        // is made.
        CosmeticRepository.getIndexInfo((if (plateSource == 1) plateNo else vehicleInfo.value?.plateNo)!!).showLoading {
            if (isShowLoadingLayout) showLoadingLayout() else showLoading()
        }.onFinally {
            onRequestFinished()
        }.onSuccess {
            // The content view is shown before the data is posted. An empty result still shows
            // content, and noData decides the empty state.
            showContent()
            setPostData(it)
        }.onFailure { code, message ->
            if (isShowLoadingLayout) showIndexInfoError(code, message) else showIndexInfoToast(message)
        }.go()?.let { addDisposable(it) }
    }
}
