/*
 * Drives a tire service index screen. The two load methods fetch data from CosmeticRepository and
 * hand it to setPostData or setProcessingItems. These sort the unprocessed inspection items into
 * TirePendingGroup lists (type 3 due maintenance, 1 important, 2 suggested), post them to
 * productList and call refreshPrices, whose totals feed the derived finalPriceFormat and
 * savingText fields. toBillingService and buildBillingServices turn the selected items into
 * BillingServiceEntity objects, and bindServiceToItem writes a chosen billing service back onto an
 * item. The member flags in topVehicleInfo steer all pricing, and serviceType must be set before
 * loadTireIndexService runs, because it picks both the request and the layout.
 */
package com.dorromex.youchelai.vehicle.index

import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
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
import com.dorromex.youchelai.vehicle.entity.TireData
import com.dorromex.youchelai.vehicle.entity.InspectPendingEntity as TirePendingGroup
import com.dorromex.youchelai.vehicle.entity.InspectResultEntity as TireProcessingData
import com.dorromex.youchelai.vehicle.entity.InspectProjectEntity
import com.dorromex.youchelai.billing.entity.containsGoods
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.vehicle.extension.currentProduct
import com.dorromex.youchelai.vehicle.extension.fail
import com.dorromex.youchelai.vehicle.extension.finishLoading
import com.dorromex.youchelai.vehicle.extension.loadingComplete
import com.dorromex.youchelai.vehicle.extension.memberPrice
import com.dorromex.youchelai.vehicle.extension.normalPrice
import com.dorromex.youchelai.vehicle.extension.number
import com.dorromex.youchelai.vehicle.extension.relatedService
import com.dorromex.youchelai.vehicle.extension.showLoading
import com.dorromex.youchelai.vehicle.extension.showRefreshLayout
import com.dorromex.youchelai.vehicle.extension.success

class IndexViewModel : BaseViewModel() {
    /**
     * Sent with the index request and read by setPostData: 10 shows the tire list, while 11, 12
     * and 13 show warranty and reminders. Any other value leaves every visibility flag unchanged.
     */
    var serviceType = 0

    /**
     * 预约套餐选中对象
     */
    var selectedAppoint: TireData.ServiceCategory? = null
        /**
         * Assigned only in setPostData, to the first appointService entry, or null when that list
         * is empty.
         */
        private set

    /**
     * Starts with a default entity, so value is non-null before any load. refreshPrices reads its
     * member flags, and loadTireIndexService reads its plateNo.
     */
    val topVehicleInfo = MutableLiveData(TopVehicleInfoEntity())
    var vehicleId = 0
    var recordId = 0
    /**
     * plateNo and vehicleId form the query of loadProcessingTireInspection. loadTireIndexService
     * takes the plate from topVehicleInfo instead.
     */
    var plateNo = ""
    val remind = MutableLiveData<ArrayList<String>>()
    /**
     * Posted only when serviceType is 11, 12 or 13.
     */
    val originalWarranty = MutableLiveData<TireData.TireStatus>()

    //套胎序列
    val tireList = MutableLiveData<ArrayList<ArrayList<TireData.TireInfo>>>()

    //轮胎养护序列
    val tireServiceList = MutableLiveData<ArrayList<ArrayList<TireData.ServiceCategory>>>()

    //确认检查
    val inspection = MutableLiveData<TireData.TireGroup>()

    //处理项
    val productList = MutableLiveData<ArrayList<TirePendingGroup>>()

    //检查合计
    private val totalPrice = ObservableInt(0)
    /**
     * Both this and totalPrice hold sums over the selected items only, written by refreshPrices.
     * finalPrice copies one of the two depending on the member flag.
     */
    private val totalMemberPrice = ObservableInt(0)

    //最终实际费用
    val finalPrice = ObservableInt(0)
    /**
     * Passing finalPrice to the constructor makes this field depend on it, so bound views re-read
     * get() whenever finalPrice changes. A formatted "128.50" would show "128" at font_28 and
     * ".50" at font_12. Text without a dot is returned plain.
     */
    val finalPriceFormat = object : ObservableField<CharSequence>(finalPrice) {
        override fun get(): CharSequence {
            val price = PriceFormatter.format(finalPrice.get())
            return if (price.contains(".")) {
                buildSpannedString {
                    // The second AbsoluteSizeSpan argument false means the size is given in
                    // pixels, not dip.
                    inSpans(AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_28), false)) {
                        append(price.substringBefore("."))
                    }
                    inSpans(AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_12), false)) {
                        append(".")
                        append(price.substringAfter("."))
                    }
                }
            } else {
                price
            }
        }
    }

    /**
     * Sum of shopPrice over the selected items whose shopPrice is non-zero. discountAmount is this
     * minus what the customer pays for those same items.
     */
    private val shopTotalPrice = ObservableInt(0)

    //优惠金额
    val discountAmount = ObservableInt(0)

    /**
     * Set by refreshPrices to true as soon as any single item is selected, not only when all of
     * them are.
     */
    val allSelected = ObservableBoolean(false)

    /**
     * Recomputed on every refreshPrices call from the selected items and the member flag.
     */
    private var hasMemberDiscount = false //是否享受会员优惠

    /**
     * All sections start visible until setPostData or updateRemindVisibility sets them for the
     * service type.
     */
    val warrantyVisibility = ObservableInt(View.VISIBLE)
    val remindVisibility = ObservableInt(View.VISIBLE)
    val tireListVisibility = ObservableInt(View.VISIBLE)
    val serviceInfoVisibility = ObservableInt(View.VISIBLE)
    val savingVisibility = ObservableInt(View.VISIBLE)

    /**
     * Depends on discountAmount, so it is re-read when the discount changes. get() also sets
     * savingVisibility as a side effect, so the saving row's visibility follows each read of this
     * text.
     */
    val savingText = object : ObservableField<CharSequence>(discountAmount) {
        override fun get(): CharSequence {
            val savePrice = PriceFormatter.formatPriceSymbol(discountAmount.get())

            // A minus sign means the shop total is below the amount paid, so there is no saving to
            // show. A 0 right after the first character hides the row as well; for example, a zero
            // discount hides it.
            return (if (!savePrice.contains("-")) {
                if (!savePrice.substring(1).startsWith("0")) {
                    savingVisibility.set(View.VISIBLE)
                    ResourcesUtil.getString2(R.string.vehicle_save_money_than_4s_stores) + savePrice
                } else {
                    savingVisibility.set(View.GONE)
                }
            } else {
                savingVisibility.set(View.GONE)
            }).toString()
        }
    }

    /**
     * Builds the groups from the processing response without filtering on processed: important
     * items go to type 1 and suggested items to type 2. A list that is empty adds no group.
     */
    private fun setProcessingItems(processingTires: TireProcessingData) {
        val customers = ArrayList<TirePendingGroup>()
        if (processingTires.important.isNotEmpty()) {
            processingTires.important.forEach {
                // Only unprocessed important items get a default selection. Processed items and
                // all suggested items keep the isSelected they arrived with.
                if (it.processed == 0) {
                    //未处理项按计价方式与SKU决定是否默认勾选
                    it.isSelected = (it.pricing != 1) ||
                            it.skuEntity.id != 0
                }
            }
            customers.add(
                TirePendingGroup(
                    processingTires.important,
                    1
                )
            )
        }
        if (processingTires.suggest.isNotEmpty()) {
            customers.add(
                TirePendingGroup(
                    processingTires.suggest,
                    2
                )
            )
        }
        productList.post(customers)
        // Receives the same list that was just posted, so the totals always describe the groups on
        // screen.
        refreshPrices(customers)
    }

    /**
     * Keeps only items with processed == 0, copied into new lists. Any section with nothing left
     * adds no group, so an all-processed inspection posts an empty list and refreshPrices sets
     * every total to 0.
     */
    private fun setInspectionItems(inspection: TireData.TireGroup) {
        val customers = ArrayList<TirePendingGroup>()
        if (inspection.dueMaintain.isNotEmpty()) {
            val dueMaintain = inspection.dueMaintain
            if (dueMaintain.any { it.processed == 0 }) {
                // customers is still empty here, so index 0 puts the due-maintenance group (type
                // 3) ahead of groups 1 and 2.
                customers.add(
                    0,
                    TirePendingGroup(
                        ArrayList(dueMaintain.filter { it.processed == 0 }),
                        3
                    )
                )
            }
            val important = inspection.important
            if (important.any { it.processed == 0 }) {
                // The default selection is written on every important item, processed ones
                // included, before the filter copies only the unprocessed ones into the group.
                important.forEach {
                    //按计价方式与SKU决定是否默认勾选
                    it.isSelected = it.pricing != 1 || it.skuEntity.id != 0
                }
                customers.add(
                    TirePendingGroup(
                        ArrayList(important.filter { it.processed == 0 }),
                        1
                    )
                )
            }

            val suggest = inspection.suggest
            if (suggest.any { it.processed == 0 }) {
                customers.add(
                    TirePendingGroup(
                        ArrayList(suggest.filter { it.processed == 0 }),
                        2
                    )
                )
            }
        } else {
            // Same as the branch above, minus the due-maintenance group, which has no items here.
            val important = inspection.important
            if (important.any { it.processed == 0 }) {
                important.forEach {
                    //按计价方式与SKU决定是否默认勾选
                    it.isSelected = it.pricing != 1 || it.skuEntity.id != 0
                }
                customers.add(
                    TirePendingGroup(
                        ArrayList(important.filter { it.processed == 0 }),
                        1
                    )
                )
            }

            val suggest = inspection.suggest
            if (suggest.any { it.processed == 0 }) {
                customers.add(
                    TirePendingGroup(
                        ArrayList(suggest.filter { it.processed == 0 }),
                        2
                    )
                )
            }
        }
        productList.post(customers)
        refreshPrices(customers)
    }

    /**
     * A null or empty reminder list hides the section.
     */
    private fun updateRemindVisibility() {
        if (remind.value?.isNotEmpty() == true) {
            remindVisibility.set(View.VISIBLE)
        } else {
            remindVisibility.set(View.GONE)
        }
    }

    /**
     * Posts the service grid, vehicle header and inspection, then builds the pending groups and
     * prices through setInspectionItems before choosing the layout for serviceType.
     */
    private fun setPostData(data: TireData) {
        // Splits the services into rows of 8. For example, 10 services give one row of 8 and one
        // row of 2.
        val tireServiceList = ArrayList(
            data.tireService.chunked(8) { chunk ->
                ArrayList(chunk)
            }
        )
        this.tireServiceList.post(tireServiceList)
        topVehicleInfo.post(data.topVehicleInfo)
        inspection.post(data.inspection)
        setInspectionItems(data.inspection)
        // Reset on every load, so a response without appointment services clears the earlier
        // choice.
        selectedAppoint = data.appointService.firstOrNull()

        when (serviceType) {
            10 -> {
                // Tires are paired two per row. An odd count leaves a last row holding one tire.
                val tireList = ArrayList(
                    data.tires.chunked(2) { chunk ->
                        ArrayList(chunk)
                    }
                )
                this.tireList.post(tireList)
                warrantyVisibility.set(View.GONE)
                remindVisibility.set(View.GONE)
                tireListVisibility.set(View.VISIBLE)
                serviceInfoVisibility.set(View.GONE)
            }
            // The reminder section follows its content, while the warranty and service info
            // sections are always shown for these types.
            11, 12, 13 -> {
                originalWarranty.post(data.originalWarranty)
                remind.post(data.remind)
                warrantyVisibility.set(View.VISIBLE)
                updateRemindVisibility()
                tireListVisibility.set(View.GONE)
                serviceInfoVisibility.set(View.VISIBLE)
            }
        }
    }

    /**
     * Flattens all groups and prices only the selected items. finalPrice is the member total when
     * topVehicleInfo.member == 1 and the normal total otherwise. For example, two selected items
     * with totalPrice 100 and 50 and totalMemberPrice 90 and 45 give 135 for a member and 150 for
     * anyone else.
     */
    fun refreshPrices(groups: List<TirePendingGroup>) {
        val list = ArrayList<InspectProjectEntity>()
        groups.forEach {
            list.addAll(it.list)
        }

        allSelected.set(list.any { it.isSelected })
        list.filter { it.isSelected }.apply {
            totalMemberPrice.set(sumOf { it.totalMemberPrice })
            totalPrice.set(sumOf { it.totalPrice })

            // Reset first, so that each call reflects only the current selection.
            hasMemberDiscount = false
            if (topVehicleInfo.value?.member == 1) {
                forEach {
                    // A memberPrice of 0 or more marks a member price as present. toBillingService
                    // uses -1 for "no member price".
                    if (it.pricing == 1 && it.skuEntity.memberPrice >= 0) {
                        hasMemberDiscount = true
                    } else if (!it.isToBePriced && it.commodityEntity.id != -1) {
                        // Without a chosen commodity list, the item's own commodity counts only
                        // when it includes goods. Otherwise any list entry with a member price is
                        // enough.
                        if (it.currentCommodity.list.isEmpty()) {
                            if (it.isContainsGoods == 1 && it.commodityEntity.memberPrice >= 0) {
                                hasMemberDiscount = true
                            }
                        } else {
                            it.currentCommodity.list.forEach { item ->
                                if (item.memberPrice >= 0) {
                                    hasMemberDiscount = true
                                }
                            }
                        }
                    }
                }
            }

            finalPrice.set(
                if (topVehicleInfo.value?.member == 1) {
                    totalMemberPrice.get()
                } else {
                    totalPrice.get()
                }
            )
        }

        // The saving counts only the selected items with a shop price. The per-item total here
        // follows topVehicleInfo.isMember, a separate property from the member == 1 check used
        // above. For example, shopPrice 200 against totalPrice 150 gives a discountAmount of 50. A
        // shop price below the paid price gives a negative amount, which savingText hides.
        list.filter { it.isSelected && it.shopPrice != 0 }.apply {
            var total = 0
            forEach {
                total += if (topVehicleInfo.value?.isMember == true) {
                    it.totalMemberPrice
                } else {
                    it.totalPrice
                }
            }
            shopTotalPrice.set(sumOf { it.shopPrice })
            discountAmount.set(shopTotalPrice.get() - total)
        }
    }

    /**
     * 若要求汽车仅包含工时费，则程序默认不带商品
     */
    fun toBillingService(
        tireItem: InspectProjectEntity,
        hasOnlyHourService: Boolean = false
    ): BillingServiceEntity {
        // Copies the item's identity fields, then builds currentProduct with one branch for
        // pricing 2 (commodity based) and another for every other pricing value (SKU based).
        val service = BillingServiceEntity()
        service.c3Id = tireItem.id
        service.c3Name = tireItem.name
        service.pricing = tireItem.pricing
        service.icon = tireItem.icon
        // The safe calls copy nothing if the new entity holds no relatedServices list.
        service.relatedServices?.clear()
        service.relatedServices?.addAll(tireItem.relatedService)
        service.relatedService = tireItem.isRelated == 1
        // Only this branch fills normalPrice, memberPrice and commodityAttribute (man-hour cost,
        // goods flag, tire spec).
        if (tireItem.pricing == 2) {
            service.normalPrice = tireItem.commodityEntity.price
            service.memberPrice = tireItem.commodityEntity.memberPrice
            val currentProduct = BillingProjectEntity()
            currentProduct.pricing = tireItem.pricing
            currentProduct.number = tireItem.isNumber
            currentProduct.commodityAttribute.manHourTotalCost = tireItem.manHourCost
            currentProduct.commodityAttribute.isContainsGoods = tireItem.isContainsGoods
            currentProduct.commodityAttribute.tire = tireItem.specification

            // 项目数据
            currentProduct.couponPrice = tireItem.couponPrice
            currentProduct.selectedTire = tireItem.tire

            // When a commodity list is already chosen, a man-hour line is built with num 1. It is
            // appended after the goods only when isContainsGoods == 1; otherwise the chosen list
            // is used as it is, and that line goes unused.
            if (tireItem.currentCommodity.list.isNotEmpty() && !tireItem.isToBePriced) {//附加含工时费项
                val list = ArrayList<BillingItemProductEntity>()
                BillingItemProductEntity().apply {
                    status = ProductStatusEnum.MAN_HOUR_TOTAL_COST
                    name = getString(R.string.billing_including_working_hours_price)
                    retailPrice = tireItem.manHourCost
                    num = 1//默认为1
                }.run {
                    service.containsGoods = tireItem.isContainsGoods
                    list.add(this)
                }

                if (tireItem.isContainsGoods == 1) {
                    currentProduct.list =
                        (tireItem.currentCommodity.list + list) as ArrayList<BillingItemProductEntity>
                } else {
                    currentProduct.list = tireItem.currentCommodity.list
                }
            } else {
                // An item awaiting a price becomes a single IS_TO_BE_PRICED line. Its member price
                // is -1 unless the commodity id is positive; for example, id 0 gives -1.
                if (tireItem.isToBePriced) {
                    val list = ArrayList<BillingItemProductEntity>()
                    BillingItemProductEntity().apply {
                        status = ProductStatusEnum.IS_TO_BE_PRICED
                        id = tireItem.commodityEntity.id
                        name = getString(R.string.vehicle_to_be_priced)
                        retailPrice = tireItem.commodityEntity.price
                        memberPrice =
                            if (tireItem.commodityEntity.id > 0) {
                                tireItem.commodityEntity.memberPrice
                            } else {
                                -1
                            }
                        num = tireItem.commodityEntity.num
                    }.run {
                        list.add(this)
                    }
                    currentProduct.list = list
                } else {
                    // Labour-only mode gives a single man-hour line. num is 0 when no commodity is
                    // chosen (id -1) and 1 otherwise.
                    if (hasOnlyHourService && tireItem.isContainsGoods == 0 && !tireItem.isToBePriced) {
                        // 仅含工时费
                        val list = ArrayList<BillingItemProductEntity>()
                        BillingItemProductEntity().apply {
                            status = ProductStatusEnum.MAN_HOUR_TOTAL_COST
                            name = getString(R.string.billing_including_working_hours_price)
                            retailPrice = tireItem.manHourCost
                            num = if (tireItem.commodityEntity.id == -1) 0 else 1
                        }.run {
                            service.containsGoods = tireItem.isContainsGoods
                            list.add(this)
                        }
                        currentProduct.list = list
                    } else {
                        // Otherwise the goods line comes first and the man-hour line second, so
                        // callers reading the first entry get the goods.
                        val list = ArrayList<BillingItemProductEntity>()
                        BillingItemProductEntity().apply {
                            status = ProductStatusEnum.NORMAL
                            // 正常项目
                            id = tireItem.commodityEntity.id
                            name = tireItem.commodityEntity.name
                            retailPrice = tireItem.commodityEntity.price
                            memberPrice = tireItem.commodityEntity.memberPrice
                            num = tireItem.commodityEntity.num
                        }.run {
                            service.containsGoods = tireItem.isContainsGoods
                            list.add(this)
                        }
                        BillingItemProductEntity().apply {
                            status = ProductStatusEnum.MAN_HOUR_TOTAL_COST
                            name = getString(R.string.billing_including_working_hours_price)
                            retailPrice = tireItem.manHourCost
                            num = 1//默认为1
                        }.run {
                            service.containsGoods = tireItem.isContainsGoods
                            list.add(this)
                        }
                        currentProduct.list = list
                    }
                }
            }

            service.currentProduct = currentProduct
        } else {
            val currentProduct = BillingProjectEntity()
            currentProduct.pricing = tireItem.pricing

            // 项目数据
            currentProduct.couponPrice = tireItem.couponPrice
            currentProduct.selectedTire = tireItem.tire
            if (tireItem.currentCommodity.list.isNotEmpty()) {
                currentProduct.list = tireItem.currentCommodity.list
            } else {
                // A SKU with id 0, or one with an itemId set, becomes a NORMAL line.
                if (tireItem.skuEntity.id == 0 || tireItem.skuEntity.itemId != 0) {
                    val list = ArrayList<BillingItemProductEntity>()
                    BillingItemProductEntity().apply {
                        status = ProductStatusEnum.NORMAL
                        itemId = tireItem.skuEntity.itemId
                        factorId = tireItem.skuEntity.factorId
                        id = tireItem.skuEntity.id
                        name = tireItem.skuEntity.name
                        retailPrice = tireItem.skuEntity.price
                        memberPrice = tireItem.skuEntity.memberPrice
                        num = tireItem.skuEntity.num
                    }.run {
                        list.add(this)
                    }
                    currentProduct.list = list
                } else {
                    // This branch runs only when the SKU id is non-zero and itemId is 0, so the
                    // name below always comes from R.string.billing_default.
                    val list = ArrayList<BillingItemProductEntity>()
                    BillingItemProductEntity().apply {
                        status = ProductStatusEnum.DEFAULT
                        itemId = tireItem.skuEntity.itemId
                        factorId = tireItem.skuEntity.factorId
                        id = tireItem.skuEntity.id
                        if (itemId == 0) {
                            name = getString(R.string.billing_default)
                        } else {
                            name = tireItem.skuEntity.name
                        }
                        retailPrice = tireItem.skuEntity.price
                        memberPrice = tireItem.skuEntity.memberPrice
                        num = tireItem.skuEntity.num
                    }.run {
                        list.add(this)
                    }
                    currentProduct.list.addAll(list)
                }
            }

            service.currentProduct = currentProduct
        }
        return service
    }

    /**
     * Converts every selected item in labour-only mode, which passes true as hasOnlyHourService.
     */
    fun buildBillingServices(groups: List<TirePendingGroup>): ArrayList<BillingServiceEntity> {
        val list = ArrayList<InspectProjectEntity>()
        groups.forEach {
            list.addAll(it.list)
        }

        // Gathers the related-service lists of all selected items, used to flag which generated
        // services are related to another selection.
        val relatedServices = ArrayList<RelatedServiceEntity>()
        list.filter { it.isSelected }.apply {
            forEach {
                relatedServices.addAll(it.relatedService)
            }
        }

        val result = ArrayList<BillingServiceEntity>()
        val selectedList = list.filter { it.isSelected }
        selectedList.forEach {
            result.add(toBillingService(it, true))
        }

        // 标记关联服务
        result.forEach { service ->
            service.relatedService = relatedServices.any { it.id == service.c3Id }
        }

        return result
    }

    /**
     * Mutates the given item and returns that same instance, after copying the service's product
     * attributes, chosen list, coupon and tire onto it.
     */
    fun bindServiceToItem(
        tireItem: InspectProjectEntity,
        service: BillingServiceEntity
    ): InspectProjectEntity {
        val mList = service.currentProduct.list
        tireItem.manHourCost = service.currentProduct.commodityAttribute.manHourTotalCost
        tireItem.isContainsGoods = service.currentProduct.commodityAttribute.isContainsGoods
        tireItem.currentCommodity = service.currentProduct
        tireItem.couponPrice = service.currentProduct.couponPrice
        tireItem.tire = service.currentProduct.selectedTire

        // An empty product list deselects the item and resets the SKU or commodity fields to the
        // "none chosen" markers (SKU itemId -1, commodity id -1) that refreshPrices and
        // toBillingService check.
        if (mList.isEmpty()) {
            tireItem.isSelected = false
            tireItem.onClickProduct = false
            if (tireItem.pricing == 1) {
                tireItem.skuEntity.id = 0
                tireItem.skuEntity.name = ""
                tireItem.skuEntity.num = 0
                tireItem.skuEntity.itemId = -1
            } else {
                tireItem.commodityEntity.id = -1
                tireItem.commodityEntity.name = ""
                tireItem.commodityEntity.num = 0
                tireItem.commodityEntity.price = 0
            }
        } else {
            // A non-empty list copies its first line into the SKU or commodity fields. isSelected
            // is left as it was.
            tireItem.onClickProduct = true
            if (tireItem.pricing == 1) {
                tireItem.skuEntity.num = mList.first().num
                tireItem.skuEntity.name = mList.first().name
                tireItem.skuEntity.factorId = mList.first().factorId
                tireItem.skuEntity.itemId = mList.first().itemId
                tireItem.skuEntity.price = mList.first().retailPrice
                tireItem.skuEntity.memberPrice = mList.first().memberPrice
            } else {
                tireItem.commodityEntity.id = mList.first().commodityId
                tireItem.commodityEntity.name = mList.first().name
                tireItem.commodityEntity.num = mList.first().num
                tireItem.commodityEntity.price = mList.first().retailPrice
                tireItem.commodityEntity.memberPrice = mList.first().memberPrice
            }
            // Whatever the pricing, commodityEntity.id ends as 0 for a lone to-be-priced line and
            // as -2 otherwise, replacing the commodityId copied above. Neither value equals -1, so
            // refreshPrices treats the item as having a commodity.
            if (mList.size == 1 && mList.first().status == ProductStatusEnum.IS_TO_BE_PRICED) {
                tireItem.commodityEntity.id = 0
            } else {
                tireItem.commodityEntity.id = -2
            }
        }
        return tireItem
    }

    /**
     * @param isShowLoadingLayout 是否需要展示Loading界面
     */
    fun loadProcessingTireInspection(isShowLoadingLayout: Boolean) {
        // Both loaders follow the same pattern: a full loading page or a pull-to-refresh indicator
        // depending on the flag, finishLoading on completion, and on failure an error page or a
        // toast. execute() may return null, so only a real disposable is passed to addDisposable.
        CosmeticRepository.getProcessingTireInspection(plateNo, vehicleId)
            .showLoading {
                if (isShowLoadingLayout) {
                    showLoadingLayout()
                } else {
                    showRefreshLayout()
                }
            }
            .loadingComplete { finishLoading() }
            .success {
                showContent()
                topVehicleInfo.post(it.topVehicleInfo)
                // This response carries its own vehicle header, which is posted before the groups
                // are built and priced.
                setProcessingItems(it)
            }
            .fail { code, msg ->
                if (isShowLoadingLayout) {
                    showError(code, msg)
                } else {
                    showToast(msg)
                }
            }
            .execute()?.let { addDisposable(it) }
    }

    /**
     * @param isShowLoadingLayout 是否需要展示Loading界面
     */
    fun loadTireIndexService(isShowLoadingLayout: Boolean) {
        // Takes the plate from the loaded vehicle header, falling back to an empty plate.
        // serviceType must already be set, because the same value later picks the layout in
        // setPostData.
        CosmeticRepository.getTireIndexService(topVehicleInfo.value?.plateNo ?: "", serviceType)
            .showLoading {
                if (isShowLoadingLayout) {
                    showLoadingLayout()
                } else {
                    showRefreshLayout()
                }
            }
            .loadingComplete { finishLoading() }
            .success {
                showContent()
                // setPostData runs only on success, so a failed reload keeps the groups and prices
                // from the previous load.
                setPostData(it)
            }
            .fail { code, msg ->
                if (isShowLoadingLayout) {
                    showError(code, msg)
                } else {
                    showToast(msg)
                }
            }
            .execute()?.let { addDisposable(it) }
    }
}
