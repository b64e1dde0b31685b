/*
 * Holds the state of a screen where the products of one billing service are chosen and priced.
 * requestPricing loads a service through the repository and passes it to applyService.
 * applyService derives the tire spec and position, the dosage hint, the product list and its
 * quantities, then calls refreshPriceText. Several observables are computed from the service field
 * and re-evaluated whenever it changes. refreshPriceText and updateTotalPrice turn the selected
 * products into the total text. saveSelectedProducts writes the selection back onto the service
 * and posts it through BillingEvent.
 */
package com.dorromex.youchelai.billing.choose

import com.dorromex.youchelai.common.extension.orZero
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.appendString
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.TireInfoEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.billing.repository.BillingRepository as PricingRepository
import com.dorromex.youchelai.billing.entity.isMember
import com.dorromex.youchelai.billing.entity.isNoQuotation
import com.dorromex.youchelai.billing.entity.isTobePriced
import com.dorromex.youchelai.common.tool.TireSpecParser

class ChooseProductViewModel : BaseViewModel() {
    val service = ObservableField<BillingServiceEntity>()

    /**
     * True only when the service flag allows recommendations and its recommend collection is
     * non-empty; passing service as a dependency makes this re-evaluate and notify whenever
     * service is set.
     */
    val showRecommend = object : ObservableBoolean(service) {
        override fun get(): Boolean {
            return service.get()?.isShowRecommend == true && service.get()?.recommend?.isNotEmpty() == true
        }
    }

    /**
     * A missing service counts as pricing 0. applyService reads this both before and after
     * replacing service, so it gets the old service's answer first and the new one's later.
     */
    val lowPricing = object : ObservableBoolean(service) {
        override fun get(): Boolean {
            return (service.get()?.pricing ?: 0) < PricingEnum.PURE_HOUR.pricing
        }
    }

    val topVehicleInfo = MutableLiveData(TopVehicleInfoEntity())

    val tireSpec = ObservableField("")

    val tirePosition = ObservableField("")

    val dosageHint = ObservableField("")

    val products = ObservableArrayList<BillingItemProductEntity>()

    /**
     * Zero means mergeSelectedItems resets matched items to a quantity of 1; any other value keeps
     * the quantity chosen before. applyService posts the service's isNumber here.
     */
    val numberMode = MutableLiveData(0)

    /**
     * Compares the service's c3Id with 40003, the same value applyService uses to pick the
     * recommend style of dosage hint.
     */
    val isSpecialService = object : ObservableBoolean(service) {
        override fun get(): Boolean {
            return service.get()?.c3Id == 40003
        }
    }

    val enabled = ObservableBoolean(true)

    /**
     * True only when all three hold: pricing at or above PURE_HOUR, no product list, and
     * isContainsGoods equal to 1. While true, refreshPriceText and saveSelectedProducts look at
     * the tobePriced toggle instead of individual product selection.
     */
    val tobePriceVisible = object : ObservableBoolean(service) {
        override fun get(): Boolean {
            return (service.get()?.pricing ?: 0) >= PricingEnum.PURE_HOUR.pricing
                    && service.get()?.list.isNullOrEmpty()
                    && service.get()?.isContainsGoods == 1
        }
    }

    /**
     * User toggle for to-be-priced; it only affects the price text and saving while
     * tobePriceVisible is true.
     */
    val tobePriced = ObservableBoolean(false)

    val totalPrice = ObservableField("")

    val hasMemberPrice = ObservableBoolean(false)

    /**
     * Gives an empty string when there are no related services; otherwise the prefix text, each
     * name in corner brackets, then the suffix, e.g. names A and B give prefix「A」「B」suffix.
     */
    val relatedServicesText = object : ObservableField<String>(service) {
        override fun get(): String {
            if (service.get()?.relatedServices.isNullOrEmpty()) {
                return ""
            }

            val builder = SpannableStringBuilder()
            builder.appendString(R.string.billing_association_server)
            service.get()?.relatedServices?.forEach {
                builder.append("「${it.name}」")
            }
            builder.appendString(R.string.billing_not_forget_order)

            return SpannedString(builder).toString()
        }
    }

    /**
     * Copies quantities from the service's previous selection onto freshly loaded items and
     * returns the same list instance, mutated in place. MAN_HOUR_TOTAL_COST entries never take
     * part in matching; a null or empty previous selection returns list untouched.
     */
    fun mergeSelectedItems(list: ArrayList<BillingItemProductEntity>): ArrayList<BillingItemProductEntity> {
        val selectedList = service.get()?.selectedList?.filter {
            it.status != ProductStatusEnum.MAN_HOUR_TOTAL_COST
        }?.let {
            ArrayList(it)
        }
        if (selectedList.isNullOrEmpty()) {
            return list
        }

        list.forEach { item ->
            selectedList.firstOrNull { entity ->
                entity.id == item.id && entity.shareId == item.shareId
            }?.let {
                // A match needs equal id and shareId. In numberMode 0 the matched item gets
                // quantity 1; otherwise it inherits the old quantity, so an old num of 3 stays 3.
                // Unmatched items keep the num they arrived with.
                item.num = if (numberMode.value == 0) {
                    1
                } else {
                    it.num
                }
            }
        }

        return list
    }

    fun applyService(entity: BillingServiceEntity) {
        // Runs before service.set, so lowPricing and the selection come from the previous service.
        // The old first selected item's spec and technician are copied onto the new item with the
        // same id, so the choice carries over a reload.
        if (lowPricing.get()) {
            val item = service.get()?.selectedList?.firstOrNull()
            if (item != null) {
                entity.list?.firstOrNull { theItem ->
                    theItem.id == item.id
                }?.let {
                    it.selectedSpec = item.selectedSpec
                    it.selectedTechnician = item.selectedTechnician
                }
            }
        }

        // 有轮胎信息
        if (entity.tire.isNullOrEmpty().not()) {
            // The previous service's selected tire decides the source. A tireType of 0 means the
            // new entity's first tire supplies spec, position and a filled-in selectedTire; a null
            // tire or non-zero type keeps the old selected tire.
            val selectedTire = service.get()?.selectedTire
            if (selectedTire != null && selectedTire.tireType == 0) {
                // 设置轮胎规格
                tireSpec.set(
                    TireSpecParser.format(
                        entity.tire?.firstOrNull()?.width.toString(),
                        entity.tire?.firstOrNull()?.ratio.toString(),
                        entity.tire?.firstOrNull()?.diameter.toString()
                    )
                )

                // 设置轮胎位置
                val tirePosition = when (entity.tire?.firstOrNull()?.tireType) {
                    TireTypeEnum.LEFT_FRONT.value -> getString(R.string.billing_title_left_front)
                    TireTypeEnum.RIGHT_FRONT.value -> getString(R.string.billing_title_right_front)
                    TireTypeEnum.LEFT_BACK.value -> getString(R.string.billing_title_left_rear)
                    TireTypeEnum.RIGHT_BACK.value -> getString(R.string.billing_title_right_rear)
                    else -> ""
                }
                // An unrecognised tireType yields an empty position in this branch, whereas the
                // else branch below falls back to the left-front title.
                this.tirePosition.set(tirePosition)

                // 设置选择的轮胎数据
                entity.selectedTire = (entity.selectedTire ?: TireInfoEntity()).apply {
                    // An existing selectedTire object on the entity is reused and overwritten;
                    // each missing field becomes 0.
                    this.tireType = entity.tire?.firstOrNull()?.tireType ?: 0
                    this.width = entity.tire?.firstOrNull()?.width ?: 0
                    this.ratio = entity.tire?.firstOrNull()?.ratio ?: 0
                    this.diameter = entity.tire?.firstOrNull()?.diameter ?: 0
                }
            } else {
                // With no previous tire, a blank TireInfoEntity is stored on the entity and the
                // spec is formatted from its default fields.
                val realSelectedTire = service.get()?.selectedTire ?: TireInfoEntity()

                entity.selectedTire = realSelectedTire

                // 设置轮胎规格
                tireSpec.set(
                    TireSpecParser.format(
                        realSelectedTire.width.toString(),
                        realSelectedTire.ratio.toString(),
                        realSelectedTire.diameter.toString()
                    )
                )

                // 设置轮胎位置
                tirePosition.set(
                    when (service.get()?.selectedTire?.tireType) {
                        TireTypeEnum.LEFT_FRONT.value -> getString(R.string.billing_title_left_front)
                        TireTypeEnum.RIGHT_FRONT.value -> getString(R.string.billing_title_right_front)
                        TireTypeEnum.LEFT_BACK.value -> getString(R.string.billing_title_left_rear)
                        TireTypeEnum.RIGHT_BACK.value -> getString(R.string.billing_title_right_rear)
                        else -> getString(R.string.billing_title_left_front)
                    }
                )
            }
        }

        // Each product inherits the service pricing.
        entity.list?.forEach {
            // 设置定价
            it.pricing = entity.pricing
        }

        // From here on, lowPricing, tobePriceVisible and the other service-based observables
        // reflect the new entity.
        service.set(entity)

        // Missing attributes become empty strings, so the isNotEmpty checks below decide which
        // parts appear.
        val viscosity = entity.commodityAttribute?.viscosity ?: ""
        val level = entity.commodityAttribute?.level ?: ""
        val useLevel = entity.commodityAttribute?.useLevel ?: ""

        // For c3Id 40003 the hint is the recommend prefix followed by each non-empty attribute,
        // with a comma only before useLevel. Other services get a dosage prompt only when useLevel
        // is present. If nothing qualifies, dosageHint keeps its previous text.
        if (entity.c3Id == 40003) {
            if (viscosity.isNotEmpty() || level.isNotEmpty() || useLevel.isNotEmpty()) {
                val builder = SpannableStringBuilder()
                builder.appendString(R.string.billing_recommend)
                if (viscosity.isNotEmpty()) {
                    builder.append(getString(R.string.billing_viscosity, entity.commodityAttribute?.viscosity))
                }

                if (level.isNotEmpty()) {
                    builder.append(getString(R.string.billing_level, entity.commodityAttribute?.level))
                }

                if (useLevel.isNotEmpty()) {
                    builder.append("，")
                    builder.append(getString(R.string.billing_useLevel, entity.commodityAttribute?.useLevel))
                }
                dosageHint.set(SpannedString(builder).toString())
            }
        } else {
            if (useLevel.isNotEmpty()) {
                dosageHint.set(
                    getString(
                        R.string.billing_reference_dosage_prompt,
                        TireSpecParser.dosageText(entity.c3Id),
                        useLevel
                    )
                )
            }
        }

        // With the new pricing at or above PURE_HOUR, an empty list and isContainsGoods 0, one
        // product standing for the service itself is appended. It is priced at specialPrice when
        // hasSpecialManHourCost reports one, else at manHourCost. Because of the safe call, this
        // only happens when list is non-null.
        if (lowPricing.get().not() && entity.list.isNullOrEmpty() && entity.isContainsGoods == 0) {
            entity.list?.add(
                BillingItemProductEntity().apply {
                    name = entity.c3Name
                    icon = entity.icon
                    describe = entity.desc
                    retailPrice = if (entity.hasSpecialManHourCost()) {
                        entity.specialPrice
                    } else {
                        entity.manHourCost
                    }

                    status = ProductStatusEnum.IS_CONTAINS_GOODS
                }
            )
        }

        // Feeds the quantity rule that mergeSelectedItems applies just below.
        numberMode.post(entity.isNumber)

        // products is cleared and refilled rather than replaced, so observers holding this
        // ObservableArrayList see the change.
        products.clear()
        entity.list?.forEach {
            it.pricing = this@ChooseProductViewModel.service.get()?.pricing ?: 0
        }
        products.addAll(mergeSelectedItems(entity.list ?: arrayListOf()))

        // Computed last, once products and service both hold the new data.
        refreshPriceText()
    }

    /**
     * Re-runs applyService on the current service, then syncs the to-be-priced toggle from it;
     * does nothing when there is no service.
     */
    fun refreshService() {
        service.get()?.let {
            applyService(it)

            tobePriced.set(it.isTobePriced)
        }
    }

    fun requestPricing() {
        // A selected tire with tireType 0 sends three empty strings; otherwise width, ratio and
        // diameter are sent as strings.
        val tireParams = if (service.get()?.selectedTire?.tireType == 0) {
            Triple("", "", "")
        } else {
            Triple(
                service.get()?.selectedTire?.width.toString(),
                service.get()?.selectedTire?.ratio.toString(),
                service.get()?.selectedTire?.diameter.toString()
            )
        }

        // The request sends the service's c3Id and share (0 when absent) and the current vehicle
        // info; a successful result goes through applyService. A disposable is registered only
        // when execute returns one.
        PricingRepository.loadServiceProducts(
            service.get()?.c3Id ?: 0,
            topVehicleInfo.value ?: TopVehicleInfoEntity(),
            tireParams,
            service.get()?.share ?: 0
        )
            .onStart { showLoadingLayout() }
            .onFinish { dismissLoading() }
            .onSuccess {
                showContent()
                applyService(it)
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Builds two totals and shows the member total only for a member vehicle where at least one
     * item has a member price; otherwise it shows the plain total. Each line takes the lower of
     * special and member (or retail) price times num. For example, retail 100, member 70, special
     * 80 and num 2 give a member total of 140 and a plain total of 160.
     */
    fun updateTotalPrice(list: List<BillingItemProductEntity>) {
        val memberTotalPrice = list.sumOf {
            val price = if (it.hasMemberPrice()) {
                if (it.hasSpecialPrice() && it.specialPrice < it.memberPrice) it.specialPrice else it.memberPrice
            } else {
                // Items without a member price still count in the member total, at their retail or
                // special price.
                if (it.hasSpecialPrice() && it.specialPrice < it.retailPrice) it.specialPrice else it.retailPrice
            }
            price * it.num
        }

        val totalPrice = list.sumOf {
            (if (it.hasSpecialPrice() && it.specialPrice < it.retailPrice) it.specialPrice else it.retailPrice) * it.num
        }

        if (topVehicleInfo.value?.isMember == true) {
            if (list.any {
                    it.hasMemberPrice()
                }) {
                hasMemberPrice.set(true)

                this.totalPrice.set(PriceFormatter.format(memberTotalPrice))

                // Returning here keeps hasMemberPrice true; every other path clears it.
                return
            }
        }

        hasMemberPrice.set(false)
        this.totalPrice.set(PriceFormatter.format(totalPrice))
    }

    fun saveSelectedProducts() {
        val list = arrayListOf<BillingItemProductEntity>()

        val selectedList = products.filter { it.isSelected }

        service.get()?.let {
            // A service with no quotation shows a toast and returns before selectedList is written
            // or any event is posted.
            if (it.isNoQuotation) {
                showToast(R.string.billing_no_offer)
                return
            }
        }

        // When to-be-priced is both visible and chosen, the saved selection is a single special
        // item and individual selections are ignored.
        if (tobePriceVisible.get() && tobePriced.get()) {
            list.add(
                BillingItemProductEntity.createSpecialItem(ProductStatusEnum.IS_TO_BE_PRICED)
            )
        } else {
            // The filtered list holds the same objects as products, so renaming and repricing here
            // also changes the items on screen. Working-hour and contains-goods items get the
            // working-hours title and the service manHourCost (0 when absent); NORMAL items keep
            // their names.
            selectedList.forEach { item ->
                item.name = when (item.status) {
                    ProductStatusEnum.MAN_HOUR_TOTAL_COST,
                    ProductStatusEnum.IS_CONTAINS_GOODS -> getString(R.string.billing_including_working_hours_price)

                    ProductStatusEnum.IS_TO_BE_PRICED -> getString(R.string.billing_appointment_price_tip)
                    ProductStatusEnum.DEFAULT -> getString(R.string.billing_default)
                    ProductStatusEnum.NORMAL -> item.name
                }

                if (item.status == ProductStatusEnum.MAN_HOUR_TOTAL_COST ||
                    item.status == ProductStatusEnum.IS_CONTAINS_GOODS
                ) {
                    item.retailPrice = service.get()?.manHourCost.orZero()
                }
            }
            list.addAll(selectedList)
        }

        // An empty list is still assigned, which clears an earlier selection before the event is
        // posted.
        service.get()?.let {
            it.selectedList = list

            BillingEvent.selectedServiceChangedEvent.post(it)
        }
    }

    /**
     * If to-be-priced is visible, the text is the no-price text when chosen and blank otherwise.
     * With no selection it is blank; otherwise updateTotalPrice computes the sum.
     */
    fun refreshPriceText() {
        val selectedList = products.filter { it.isSelected }

        if (tobePriceVisible.get()) {
            totalPrice.set(if (tobePriced.get()) getString(R.string.billing_no_price) else "")
        } else if (selectedList.isEmpty()) {
            totalPrice.set("")
        } else {
            updateTotalPrice(list = selectedList)
        }
    }
}
