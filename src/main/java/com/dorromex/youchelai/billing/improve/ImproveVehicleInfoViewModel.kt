/*
 * Holds the state for completing a vehicle's info before billing and decides where the flow goes
 * after a save. The activity fills the public fields from launch extras. For a third-party id,
 * loadRecommendations turns each recommended item into a BillingServiceEntity with its preselected
 * products. saveVehicleInfo checks the model and plate, updates the vehicle through
 * BillingRepository and republishes the result through the vehicle service. It then posts one of
 * finishEvent2, selectServiceEvent or nextStepEvent, or shows a message. setVehicleModel keeps the
 * chosen model both in the observable vehicle info and in a private field that the update request
 * sends along.
 */
package com.dorromex.youchelai.billing.improve

import androidx.databinding.ObservableInt
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ConstructionTechnicianEntity
import com.dorromex.youchelai.billing.list.VehicleInfoViewModel
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.RecommendEntity
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.billing.repository.BillingRepository
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.lifecycle.post

/**
 * 完善车辆信息
 */
class ImproveVehicleInfoViewModel : BaseViewModel() {
    // 选择的服务分类id
    var selectedCategoryId: Int = 0

    // 是否需要返回数据
    var needDataBack: Boolean = false

    /**
     * Chooses the route after a save: 1 means category service selection, and any other value
     * means billing for selectedCategoryId.
     */
    var type: Int = 0

    /**
     * Holds the last model passed to setVehicleModel, possibly null, which updateVehicleInfo
     * receives alongside the vehicle info.
     */
    private var vehicleModel: VehicleModelEntity? = null

    // 服务分类列表
    var categoryList: ArrayList<BillingServiceCategoryEntity> = arrayListOf()

    // 需要修改的车辆信息
    val vehicleInfoViewModel = VehicleInfoViewModel()

    // 核销方式
    var writeOffMethod = ""
        /**
         * Set only from the third-party detail response in loadRecommendations, then passed on
         * when services are selected.
         */
        private set

    // 第三方id
    var thirdId = ObservableInt(0)
        /**
         * The reference can only be replaced inside this class, but the activity still writes the
         * value through set.
         */
        private set

    // 服务列表
    var serviceList = ArrayList<BillingServiceEntity>()
        /**
         * Rebuilt on each successful recommendation load, with one entry per recommended item in
         * the same order.
         */
        private set

    // 推荐服务列表
    private var recommendList = ArrayList<RecommendEntity>()

    // 进入下一步事件
    val nextStepEvent: LiveEvent<Unit> = EventChannelFactory.create()
    // 编辑成功事件
    val finishEvent2: LiveEvent<Unit> = EventChannelFactory.create()

    /**
     * Posted after a successful save in a third-party flow that has recommended services.
     */
    val selectServiceEvent: LiveEvent<Unit> = EventChannelFactory.create()

    /**
     * Maps one recommendation to a billing service. Scalar fields are copied first. selectedList
     * is then filled depending on whether the pricing value is below PURE_HOUR (per-item pricing)
     * or not (hour-based pricing).
     */
    private fun createBillingService(item: RecommendEntity): BillingServiceEntity {
        val selectedProductList = ArrayList<BillingItemProductEntity>()

        val service = BillingServiceEntity().apply {
            c3Id = item.id
            c3Name = item.name
            pricing = item.pricing
            icon = item.icon
            relatedServices = item.relatedService
            // Integer flags become booleans or 0/1 values: isRelatedService is true only for 1,
            // and share is 1 for any positive shareId.
            isRelatedService = item.isRelatedService == 1
            share = if (item.shareId > 0) 1 else 0
            manHourCost = item.manHourCost
            specialPrice = item.manHourCostSpecialPrice
            isContainsGoods = item.isContainsGoods
            isShowRecommend = false
        }
        if (service.pricing < PricingEnum.PURE_HOUR.pricing) {
            // Per-item pricing prefers the products already selected on the recommendation; only
            // when that list is empty is a single product built from the sku.
            if (item.currentService.selectedList.isNotEmpty()) {
                val selectedList = item.currentService.selectedList
                // 第一个物料无规格时显示默认名称
                if (selectedList.firstOrNull()?.itemId == 0) {
                    // This renames the element inside the recommendation's own list, so the
                    // matching item in recommendList changes as well.
                    selectedList.firstOrNull()?.name = R.string.billing_default.getString()
                }
                selectedProductList.addAll(selectedList)
            } else {
                selectedProductList.add(BillingItemProductEntity().apply {
                    id = item.skuEntity.priceId
                    itemId = item.skuEntity.itemId
                    factorId = item.skuEntity.factorId
                    // DEFAULT applies only when the sku has an id but no item id. For example, id
                    // 5 with itemId 0 gives DEFAULT, while id 0 or itemId 7 gives NORMAL.
                    status = if (item.skuEntity.id == 0 || item.skuEntity.itemId != 0) {
                        ProductStatusEnum.NORMAL
                    } else {
                        ProductStatusEnum.DEFAULT
                    }
                    couponPrice = item.couponPrice

                    // itemId here is the product's own field, just copied from the sku, so a sku
                    // without an item id shows the default name.
                    name = if (itemId == 0) {
                        R.string.billing_default.getString()
                    } else {
                        item.skuEntity.name
                    }
                    retailPrice = item.skuEntity.price
                    memberPrice = item.skuEntity.memberPrice
                    specialPrice = item.skuEntity.specialPrice
                    num = item.skuEntity.num
                    selectedSpec = item.skuEntity.spec
                    shareId = item.shareId
                    investmentId = item.investmentId
                    // Technician data comes from the sku, and the sku's price becomes the
                    // technician's discount price.
                    selectedTechnician = ConstructionTechnicianEntity(
                        technicianId = item.skuEntity.technicianId,
                        technicianName = item.skuEntity.technicianName,
                        technicianPriceId = item.skuEntity.technicianPriceId,
                        levelId = item.skuEntity.levelId,
                        level = item.skuEntity.level,
                        memberPrice = item.skuEntity.memberPrice,
                        discountPrice = item.skuEntity.price
                    )
                })
            }
        } else {
            // 小时定价物料
            if (item.currentService.selectedList.isNotEmpty() && !item.isToBePriced()) {
                // For hour-based pricing the branches are tried in order: existing selection,
                // to-be-priced, goods excluded, then the fallback. An existing selection is kept
                // unless the item is to be priced, and a MAN_HOUR_TOTAL_COST row is appended only
                // when isContainsGoods is 1. The to-be-priced row uses -1 as the member price when
                // the commodity id is not positive.
                selectedProductList.addAll(item.currentService.selectedList)
                // 包含物料时添加工时总成本
                if (item.isContainsGoods == 1) {
                    selectedProductList.add(
                        BillingItemProductEntity.createSpecialItem(
                            ProductStatusEnum.MAN_HOUR_TOTAL_COST,
                            retailPrice = item.manHourCost
                        )
                    )
                }
            } else if (item.isToBePriced()) {
                // 待定价
                selectedProductList.add(
                    BillingItemProductEntity.createSpecialItem(
                        ProductStatusEnum.IS_TO_BE_PRICED,
                        item.commodityEntity.id,
                        item.commodityEntity.price,
                        if (item.commodityEntity.id > 0) item.commodityEntity.memberPrice else -1,
                        num = item.commodityEntity.num
                    )
                )
            } else if (item.isContainsGoods == 0 && !item.isToBePriced()) {
                // Reached only when the item is not to be priced and has no prior selection. With
                // goods excluded, a single row carries the man-hour cost; its quantity is 0 when
                // the commodity id is -1 and 1 otherwise.
                selectedProductList.add(
                    BillingItemProductEntity.createSpecialItem(
                        ProductStatusEnum.IS_CONTAINS_GOODS,
                        retailPrice = item.manHourCost,
                        num = if (item.commodityEntity.id == -1) 0 else 1
                    )
                )
            } else {
                // Fallback when goods are included but nothing is preselected: the
                // recommendation's commodity becomes a NORMAL product, followed by a man-hour
                // total cost row.
                selectedProductList.add(BillingItemProductEntity().apply {
                    status = ProductStatusEnum.NORMAL
                    id = item.commodityEntity.id
                    name = item.commodityEntity.name
                    retailPrice = item.commodityEntity.price
                    memberPrice = item.commodityEntity.memberPrice
                    specialPrice = item.commodityEntity.specialPrice
                    num = item.commodityEntity.num
                })
                // 添加工时总成本
                selectedProductList.add(
                    BillingItemProductEntity.createSpecialItem(
                        ProductStatusEnum.MAN_HOUR_TOTAL_COST,
                        retailPrice = item.manHourCost
                    )
                )
            }
        }
        // selectedList is assigned once, after whichever branch ran has added its rows.
        service.selectedList = selectedProductList
        return service
    }

    /**
     * If no IOrderService is registered, the whole chain is skipped and nothing loads. On failure,
     * the lists keep their previous contents and the message is shown.
     */
    fun loadRecommendations() {
        ServiceLocator.getService(IOrderService::class.java)
            ?.getThirdPartyDetails(thirdId.get())
            ?.onSuccess {
                writeOffMethod = it.writeOffMethod
                // Both lists are cleared before refilling, so a repeated load replaces rather than
                // appends.
                recommendList.clear()
                serviceList.clear()
                recommendList.addAll(it.list)

                recommendList.forEach { item ->
                    serviceList.add(createBillingService(item))
                }
            }
            ?.onFailed { _, message ->
                showMessage(message)
            }
            ?.execute()
            ?.run {
                addDisposable(this)
            }
    }

    /**
     * vehicleInfo must already be set; each get()!! throws otherwise.
     */
    fun saveVehicleInfo() {
        // A model is mandatory; without a modelId nothing is saved and no event is posted.
        if (vehicleInfoViewModel.vehicleInfo.get()!!.modelId.isEmpty()) {
            showMessage("请选择车型车款")
            return
        }
        // 车牌不是必填，如果不填跳转到下一步，否则进行更新
        if (vehicleInfoViewModel.vehicleInfo.get()!!.plateNo.isEmpty()) {
            // With no plate there is nothing to update, so the flow moves straight to the next
            // step, even in third-party or data-back cases.
            nextStepEvent.post(Unit)
            return
        }
        // The third argument is 0 for ordinary flows and 1 whenever a nonzero third id is set.
        BillingRepository.updateVehicleInfo(
            vehicleInfoViewModel.vehicleInfo.get()!!,
            vehicleModel,
            if (thirdId.get() == 0) 0 else 1
        )
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // The server's vehicle replaces the local one before the broadcast, so the page,
                // the result intent and other listeners all see the saved data.
                vehicleInfoViewModel.vehicleInfo.set(it.topVehicleInfo)
                ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleInfoSuccessEvent()
                    ?.post(it.topVehicleInfo)
                // Returning data takes priority over the third-party path. A third-party flow with
                // no built services shows the mismatch message and stays on the page; otherwise
                // the normal next step runs. serviceList is filled only by loadRecommendations.
                if (needDataBack) {
                    finishEvent2.post(Unit)
                } else if (thirdId.get() > 0 && serviceList.isNotEmpty()) {
                    selectServiceEvent.post(Unit)
                } else if (thirdId.get() > 0) {
                    showMessage("服务不匹配")
                } else {
                    nextStepEvent.post(Unit)
                }
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.run {
                addDisposable(this)
            }
    }

    /**
     * A null model clears the stored field but leaves the vehicle info fields unchanged.
     */
    fun setVehicleModel(vehicleModel: VehicleModelEntity?) {
        if (vehicleModel != null) {
            vehicleInfoViewModel.vehicleInfo.get()?.modelName = vehicleModel.modelName
            vehicleInfoViewModel.vehicleInfo.get()?.modelId = vehicleModel.modelId
            vehicleInfoViewModel.vehicleInfo.get()?.brandId = vehicleModel.brandId
            vehicleInfoViewModel.vehicleInfo.get()?.seriesName = vehicleModel.seriesName
            vehicleInfoViewModel.vehicleInfo.get()?.brandImg = vehicleModel.brandIcon
            // The fields were changed on the held object, which the observable field does not
            // detect, so notifyChange is needed to refresh the bindings.
            vehicleInfoViewModel.vehicleInfo.notifyChange()
        }
        this.vehicleModel = vehicleModel
    }

}
