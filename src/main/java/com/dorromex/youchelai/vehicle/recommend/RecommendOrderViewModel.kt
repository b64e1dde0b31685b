/*
 * Builds the recommended-order screen state: it loads a vehicle's recommendation list, turns the
 * user's selections into billing services, asks the billing service for a price preview, and then
 * hands off to billing or coupon checking on submit. requestRecommend fills vehicleInfo and
 * processList. The selections inside processList then feed buildBillingServices and
 * refreshPreview, which both walk the same improve and deeply-improve lists. refreshPreview writes
 * the preview result into orderInfo, payPrice, reducePrice, allToBePriced and priceColor, and the
 * derived observables recompute the displayed texts from these. applyServiceToItem writes a chosen
 * billing service back into a recommendation, so that a later call to toBillingService rebuilds
 * the same selection.
 */
package com.dorromex.youchelai.vehicle.recommend

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.extension.appendString
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ConstructionTechnicianEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.CommodityEntity
import com.dorromex.youchelai.vehicle.entity.RecommendEntity
import com.dorromex.youchelai.vehicle.entity.SkuEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.vehicle.entity.OrderPreviewEntity
import com.dorromex.youchelai.vehicle.entity.ProcessItemEntity
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.lib.net.onError
import com.dorromex.lib.net.subscribe
import com.dorromex.lib.route.onFinish
import com.dorromex.lib.route.start

class RecommendOrderViewModel : BaseViewModel() {
    /**
     * Used together with plateNumber as the only arguments to the recommend request, so both must
     * be set before requestRecommend is called.
     */
    var vehicleId = 0
    val vehicleInfo = MutableLiveData<TopVehicleInfoEntity>()
    var plateNumber = ""

    val processList = MutableLiveData<ArrayList<ProcessItemEntity>>()     // 处理项目

    // 选中标识
    val checkedFlag = ObservableField<Boolean>()
    /**
     * Set on each refreshPreview call, even when nothing is selected and no preview request is
     * made.
     */
    val hasSelected = ObservableBoolean(false)
    val payPrice = ObservableInt(0)
    val reducePrice = ObservableInt(0)
    /**
     * The dependency arguments make data binding re-read get() whenever hasSelected or reducePrice
     * changes. The value is true only when something is selected and the preview reported a
     * nonzero reduction.
     */
    val hasReduction = object: ObservableBoolean(hasSelected, reducePrice){
        override fun get(): Boolean {
            return hasSelected.get() && reducePrice.get() != 0
        }
    }
    /**
     * True only when every selected recommendation is to be priced. The total then shows the
     * placeholder instead of a number.
     */
    val allToBePriced = ObservableBoolean(false)

    /**
     * Holds a resolved color value, not a resource id. refreshPreview sets it to red when a member
     * discount applies and to green otherwise.
     */
    val priceColor = ObservableInt()

    val orderInfo = MutableLiveData(OrderPreviewEntity())
    /**
     * Recomputed whenever payPrice or allToBePriced notifies. It joins a label in the font_14 size
     * and black color with the price in the font_18 size; passing false to AbsoluteSizeSpan means
     * these sizes are in pixels.
     */
    val totalPriceText = object : ObservableField<CharSequence>(payPrice, allToBePriced) {
        override fun get(): CharSequence {
            val price =  PriceFormatter.format(payPrice.get())
            return buildSpannedString {
                inSpans(AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_14), false)) {
                    inSpans(ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_black_34))) {
                        appendString(R.string.vehicle_total_price)
                    }
                }
                inSpans(AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_18), false)) {
                    append(if (allToBePriced.get()) "¥--" else price)
                }
            }
        }
    }

    /**
     * Formats reducePrice into the member string resource, and re-reads it each time reducePrice
     * changes.
     */
    val memberHint = object : ObservableField<CharSequence>(reducePrice) {
        override fun get(): CharSequence {
            return getString(R.string.vehicle_member_adjective, PriceFormatter.format(reducePrice.get()))
        }
    }

    /**
     * 修改实体为计费实体
     * */
    fun toBillingService(item: RecommendEntity): BillingServiceEntity {
        // Copies the recommendation's identity and pricing fields, then builds selectedList from
        // scratch according to the pricing kind and the current selection. A positive shareId
        // becomes share 1; zero or a negative value becomes 0.
        val service = BillingServiceEntity()
        service.c3Id = item.id
        service.c3Name = item.name
        service.pricing = item.pricing
        service.icon = item.icon
        service.relatedServices = item.relatedService
        service.isRelatedService = item.isRelatedService == 1
        service.share = if (item.shareId > 0) 1 else 0
        service.manHourCost = item.manHourCost
        service.specialPrice = item.manHourCostSpecialPrice
        service.isContainsGoods = item.isContainsGoods
        service.showRecommend = false

        val productList = arrayListOf<BillingItemProductEntity>()
        // Pricing values at or above PURE_HOUR mark processing items. Values below it are basic
        // items, which are handled in the else branch further down.
        if (service.pricing >= PricingEnum.PURE_HOUR.pricing) {  // 处理项目
            // The product list is synthesized when nothing was picked, or when the item is to be
            // priced. A to-be-priced item ignores any existing selection.
            if (item.currentService.selectedList.isEmpty() || item.isToBePriced) {
                if (item.isToBePriced) // 待定项目
                    // When no commodity is chosen (id 0 or below), the member price is passed as
                    // -1. hasMemberPriceDiscount then treats the item as having no member price.
                    productList.add(BillingItemProductEntity.createSpecialItem(
                        ProductStatusEnum.IS_TO_BE_PRICED,
                        item.commodityEntity.id,
                        item.commodityEntity.price,
                        if (item.commodityEntity.id > 0) item.commodityEntity.memberPrice else -1,
                        num = item.commodityEntity.num,
                    ))
                else if (item.isContainsGoods == 0 && !item.isToBePriced)
                    // This branch is for an item without goods: it gets a single man-hour entry.
                    // Example: a manHourCost of 80 and a commodity id of -1 give one entry with
                    // retailPrice 80 and num 0; any other commodity id gives num 1.
                    productList.add(
                        BillingItemProductEntity.createSpecialItem(
                            ProductStatusEnum.IS_CONTAINS_GOODS,
                            retailPrice = item.manHourCost,
                            num = if(item.commodityEntity.id == -1) 0 else 1
                        ))
                else {
                    // This branch is for an item that contains goods: the commodity becomes a
                    // NORMAL product, followed by a separate man-hour total-cost entry.
                    val product = BillingItemProductEntity()
                    product.status = ProductStatusEnum.NORMAL
                    product.id = item.commodityEntity.id
                    product.name = item.commodityEntity.name
                    product.retailPrice = item.commodityEntity.price
                    product.memberPrice = item.commodityEntity.memberPrice
                    product.specialPrice = item.commodityEntity.specialPrice
                    product.num = item.commodityEntity.num

                    productList.add(product)
                    productList.add(BillingItemProductEntity.createSpecialItem(
                        ProductStatusEnum.MAN_HOUR_TOTAL_COST,
                        retailPrice = item.manHourCost,
                    ))
                }
            }else {
                // This path reuses the user's own product selection. The man-hour line is appended
                // only when isContainsGoods is exactly 1.
                productList.addAll(item.currentService.selectedList)
                if (item.isContainsGoods == 1) productList.add(
                    BillingItemProductEntity.createSpecialItem(
                        ProductStatusEnum.MAN_HOUR_TOTAL_COST,
                        retailPrice = item.manHourCost,
                    ))
            }
        }else {               // 基础项目
            if (item.currentService.selectedList.isNotEmpty()) {
                val selectedList = item.currentService.selectedList
                // When the first selected entry has itemId 0, its name is renamed to the default
                // label. This mutates the list held by item.currentService, not a copy.
                if (selectedList.firstOrNull()?.itemId == 0) selectedList.firstOrNull()?.name = getString(R.string.billing_default)
                productList.addAll(selectedList)
            }else {
                // With no selection, a single product is built from skuEntity, including the
                // technician, spec, share and investment data. This lets the billing screen reopen
                // with the same choice.
                val product = BillingItemProductEntity()
                product.id = item.skuEntity.priceId
                product.itemId = item.skuEntity.itemId
                product.factorId = item.skuEntity.factorId
                // DEFAULT status applies only to a SKU that exists (id is not 0) but has no
                // concrete item (itemId is 0). Every other SKU is NORMAL.
                product.status = if (item.skuEntity.id != 0 && item.skuEntity.itemId == 0) ProductStatusEnum.DEFAULT else ProductStatusEnum.NORMAL
                product.couponPrice = item.couponPrice
                product.name =
                    if (product.itemId == 0) getString(R.string.billing_default)
                    else item.skuEntity.name
                product.retailPrice = item.skuEntity.price
                product.memberPrice = item.skuEntity.memberPrice
                product.specialPrice = item.skuEntity.specialPrice
                product.num = item.skuEntity.num
                product.selectedSpec = item.skuEntity.spec
                product.shareId = item.shareId
                product.investmentId = item.investmentId
                // The SKU's member price and price are passed as the technician's memberPrice and
                // discountPrice. applyServiceToItem reads them back from there when the technician
                // reports having them.
                product.selectedTechnician = ConstructionTechnicianEntity(
                    item.skuEntity.technicianId,
                    item.skuEntity.technicianName,
                    technicianPriceId = item.skuEntity.technicianPriceId,
                    levelId = item.skuEntity.levelId,
                    level = item.skuEntity.level,
                    memberPrice = item.skuEntity.memberPrice,
                    discountPrice = item.skuEntity.price
                )
                productList.add(product)
            }
        }
        service.selectedList = productList
        return service
    }


    /**
     * 将选中的推荐项及其相关服务项转换为计费服务
     */
    fun buildBillingServices(data: List<ProcessItemEntity>): ArrayList<BillingServiceEntity> {
        // Collects every recommendation from both the improve list and the deeply-improve list of
        // each process item, whether or not it is selected.
        val allRecommendList = arrayListOf<RecommendEntity>()
        for (processItem in data) {
            allRecommendList.addAll(processItem.improve.improveServiceList + processItem.deeplyImproveEntity.improveServiceList)
        }

        // Related services are collected only from selected recommendations, so a related entry is
        // considered only when its parent is selected.
        val relatedRecommendList = arrayListOf<RecommendEntity>()
        for (processItem in data) {
            processItem.improve.improveServiceList.filter { it.isSelected }.forEach {
                relatedRecommendList.addAll(it.relatedList)
            }
            processItem.deeplyImproveEntity.improveServiceList.filter { it.isSelected }.forEach {
                relatedRecommendList.addAll(it.relatedList)
            }
        }

        val selectedServiceList = arrayListOf<BillingServiceEntity>()
        // Selected main recommendations are converted first and selected related ones after, so
        // the main items come first in the billing list.
        allRecommendList.filter { it.isSelected }.forEach {
            selectedServiceList.add(toBillingService(it))
        }
        relatedRecommendList.filter { it.isSelected }.forEach {
            selectedServiceList.add(toBillingService(it))
        }

        // Overwrites the flag set from the entity in toBillingService. A billing entry counts as
        // related whenever its c3Id matches the id of any collected related recommendation, even
        // if it also appeared as a main recommendation.
        selectedServiceList.forEach { billing ->
            billing.isRelatedService = relatedRecommendList.any { it.id == billing.c3Id }
        }


        return selectedServiceList
    }


    fun requestRecommend() {
        // Shows the loading layout while the request runs. On success it switches to content and
        // posts the vehicle header and the process list; on error it shows the error layout with
        // the returned code and message.
        GroupApi.recommendOrder(vehicleId, plateNumber)
            .onStart {
                showLoadingLayout()
            }
            .onSuccess {
                showContent()
                vehicleInfo.post(it.topVehicleInfo)
                processList.post(it.processList)
            }
            .onError { mCode, mMsg ->
                showError(mCode, mMsg)
            }
            .subscribe()?.addTo()
    }

    /**
     * 将选中的计费服务实体赋值给推荐项实体
     * */
    fun applyServiceToItem(item: RecommendEntity, service: BillingServiceEntity): RecommendEntity {
        // The service becomes the item's currentService. An empty product list means the user
        // cleared the selection, so the item is deselected and reset.
        val products = service.selectedList
        item.manHourCost = service.manHourCost
        item.isContainsGoods = service.isContainsGoods
        item.currentService = service

        if (products.isEmpty()) {
            item.isSelected = false
            item.onClickProduct = false

            if (item.pricing >= PricingEnum.PURE_HOUR.pricing) { // 处理项目
                // A commodity id of -1 marks "nothing chosen". toBillingService and
                // hasMemberPriceDiscount both test for this value.
                item.commodityEntity = CommodityEntity(id = -1)
            } else {       // 基础项目赋上默认值
                // A member price of -1 marks a reset SKU as having no member price.
                item.skuEntity = SkuEntity(memberPrice = -1)
                item.shareId = 0
            }

            return item
        }else {
            item.onClickProduct = true
            item.couponPrice = products.first().couponPrice
            if (item.pricing < PricingEnum.PURE_HOUR.pricing) {  // 基础项目
                val technician = products.first().selectedTechnician
                item.skuEntity.id = products.first().id
                item.skuEntity.num = products.first().num
                item.skuEntity.name = products.first().name
                item.skuEntity.factorId = products.first().factorId
                item.skuEntity.itemId = products.first().itemId

                // The technician's discount price and member price take priority over the
                // product's own prices, but only when the technician reports having them.
                item.skuEntity.price = if (technician.hasDiscountPrice) technician.discountPrice else products.first().retailPrice
                item.skuEntity.memberPrice = if (technician.hasMemberPrice) technician.memberPrice else products.first().memberPrice
                item.skuEntity.specialPrice = products.first().specialPrice

                item.shareId = products.first().shareId
                item.skuEntity.holidaySpecialTimePriceId = products.first().holidaySpecialTimePriceId

                // A spec with a timestamp of 0 is treated as unset, so the previously stored spec
                // is kept.
                if (products.first().selectedSpec.timestamp != 0L) {
                    item.skuEntity.spec = products.first().selectedSpec
                }
                // Technician fields are copied only for a positive technicianId, so an empty
                // technician leaves the earlier choice in place.
                if (technician.technicianId > 0) {
                    item.skuEntity.technicianId = technician.technicianId
                    item.skuEntity.technicianName = technician.technicianName
                    item.skuEntity.level = technician.level
                    item.skuEntity.technicianPriceId = technician.technicianPriceId
                }

            }else {                  // 处理项目

                item.commodityEntity.id = products.first().commodityId
                item.commodityEntity.name = products.first().name
                item.commodityEntity.num = products.first().num
                item.commodityEntity.price = products.first().retailPrice
                item.commodityEntity.memberPrice = products.first().memberPrice
                item.commodityEntity.specialPrice = products.first().specialPrice
            }

            // A single to-be-priced product resets the commodity id to 0 and returns. In every
            // other case the commodity fields are copied again from the first product, and this
            // happens for basic items too.
            if (products.size == 1 && products.first().status == ProductStatusEnum.IS_TO_BE_PRICED) {
                item.commodityEntity.id = 0
                return item
            }else{
                item.commodityEntity.id = products.first().commodityId
                item.commodityEntity.name = products.first().name
                item.commodityEntity.num = products.first().num
                item.commodityEntity.price = products.first().retailPrice
                item.commodityEntity.memberPrice = products.first().memberPrice
                item.commodityEntity.specialPrice = products.first().specialPrice
            }
            return item
        }
    }

    /**
     * 只要判断存在会员价:
     * 1. 基础服务一定是判断价格;
     * 2. 处理项既是商品的也是工时费, 两种都可能包含会员价, 故只要判断某一种有会员价则存在会员折扣;
     * */
    private fun hasMemberPriceDiscount(list: ArrayList<RecommendEntity>): Boolean {
        // Returns false unless the vehicle's member flag is 1. The branches of the when are
        // checked in order, per selected item, and the first decisive branch ends the whole scan.
        // Example: if the first selected item is to be priced, the result is false even when a
        // later item has a member price.
        vehicleInfo.value?.also {
            if (it.member == 1) {
                for (item in list.filter { item -> item.isSelected }) {
                    when {
                        item.pricing < PricingEnum.PURE_HOUR.pricing -> {  // 判断此服务项是否存在会员折扣
                            if (item.skuEntity.hasMemberPrice()) return true
                        }
                        item.isToBePriced -> return false   // 当前服务项都是待定项目
                        item.commodityEntity.id == -1 -> return false
                        // With no explicit selection, only an item that contains goods and has a
                        // commodity member price of at least 0 counts as discounted.
                        item.currentService.selectedList.isEmpty() -> {
                            if (item.isContainsGoods == 1 && item.commodityEntity.memberPrice >= 0)
                                return true
                        }
                        else -> {
                            for (product in item.currentService.selectedList) {
                                // 如果存在会员价 则返回显示为红色
                                if (product.memberPrice >= 0) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 提交订单
     * */
    fun submitOrder(list: ArrayList<BillingServiceEntity>) {
        // Does nothing when orderInfo has no value. When isNeedGet is set, the coupon is checked
        // first; otherwise navigation starts directly with the preview's coupon code.
        orderInfo.value?.let { orderPreviewEntity ->
            if (orderPreviewEntity.isNeedGet)
                // If ICouponService is not registered, the whole chain is skipped and no
                // billing navigation happens.
                ServiceLocator.getService(ICouponService::class.java)?.checkCoupon(orderPreviewEntity.couponId, uid = orderPreviewEntity.uid)
                    ?.onStart {
                        showLoading()
                    }
                    ?.onFinish { dismissLoading() }
                    ?.onSuccess {
                        // On a successful check, the navigator is created with the coupon code
                        // that the check returned. Its onFinish clears isNeedGet and reposts
                        // orderInfo, so a later submit skips the check.
                        ServiceLocator.getService(IBillingService::class.java)?.createBillingNavigator(
                            vehicleInfo.value ?: TopVehicleInfoEntity(), list, couponCode = it)
                            ?.onFinish {
                                orderPreviewEntity.isNeedGet = false
                                orderInfo.post(orderPreviewEntity)
                            }
                    }
                    ?.onError { _, _ ->
                        ServiceLocator.getService(IBillingService::class.java)?.createBillingNavigator(
                            vehicleInfo.value ?: TopVehicleInfoEntity(), list, couponCode = orderPreviewEntity.couponCode)?.start()
                    }
                    ?.subscribe()?.addTo()
            else
                ServiceLocator.getService(IBillingService::class.java)?.createBillingNavigator(
                    vehicleInfo.value ?: TopVehicleInfoEntity(), list, couponCode = orderPreviewEntity.couponCode)
                    ?.start()
        }
    }

    /**
     * Gathers the recommendations the same way buildBillingServices does. The service list passed
     * in is what is sent for preview; the recommendation data is used only to decide selection,
     * the to-be-priced state and the price color.
     */
    fun refreshPreview(service: ArrayList<BillingServiceEntity>, data: List<ProcessItemEntity>) {
        val allRecommendList = arrayListOf<RecommendEntity>()         // 所有推荐项
        for (processItem in data) {
            allRecommendList.addAll(processItem.improve.improveServiceList + processItem.deeplyImproveEntity.improveServiceList)
        }
        val relatedRecommendList = arrayListOf<RecommendEntity>()     // 相关服务项
        // 提取相关服务项
        for (processItem in data) {
            processItem.improve.improveServiceList.filter { it.isSelected }.forEach {
                relatedRecommendList.addAll(it.relatedList)
            }
            processItem.deeplyImproveEntity.improveServiceList.filter { it.isSelected }.forEach {
                relatedRecommendList.addAll(it.relatedList)
            }
        }
        val totalRecommendList = arrayListOf<RecommendEntity>()     // 合并服务
        // Related entries are added to the main entries, so the selection checks and the
        // member-discount check cover both.
        totalRecommendList.addAll(allRecommendList + relatedRecommendList)
        val selectedList = totalRecommendList.filter { it.isSelected }

        hasSelected.set(totalRecommendList.any { it.isSelected })

        // With nothing selected, no preview is requested, and payPrice, reducePrice and priceColor
        // keep their last values. hasReduction still turns false, because hasSelected is now
        // false.
        if (selectedList.isNotEmpty()) {
            // Passes the current orderInfo, or a fresh entity when it is null, so that the coupon
            // and other state from the previous preview are carried into the next one.
            ServiceLocator.getService(IBillingService::class.java)?.previewBilling(
                vehicleInfo.value ?: TopVehicleInfoEntity(), service, orderInfo.value ?: OrderPreviewEntity()
            )?.onStart {
                showLoading()
            }?.onSuccess {

                // Posted before the observable prices are set. Observers of orderInfo are
                // therefore notified asynchronously, while the bound prices update immediately.
                orderInfo.post(it)

                // 判断是否全部待定
                allToBePriced.set(selectedList.all { item -> item.isToBePriced })

                // 判断文字颜色处理
                val info = vehicleInfo.value
                // Both the vehicle's isMember and its member flag (inside hasMemberPriceDiscount)
                // must hold for the red color.
                if (info != null && info.isMember && hasMemberPriceDiscount(totalRecommendList)) {
                    priceColor.set(ResourcesUtil.getColor(R.color.common_red_E5))
                } else {
                    priceColor.set(ResourcesUtil.getColor(R.color.common_green_12))
                }

                // 刷新显示的总价格
                payPrice.set(it.payPrice)
                hasReduction.set(it.reducePrice != 0)
                reducePrice.set(it.reducePrice)

            }?.onError { _, message ->
                showMessage(message)
            }?.onFinish {
                // Runs after either success or error, so the loading indicator shown in onStart is
                // always dismissed.
                dismissLoading()
            }?.subscribe()?.addTo()

        }
    }

}
