/*
 * Holds the editable state of one card and sends it, with a list of card numbers and a mode, to
 * AdjustRepository.mergeCard. Setting card copies its fields into separate observables for price,
 * services, discount groups, yield rate and used total. The text fields are computed from card on
 * each read and are notified through their dependency on card. distributeAdjustedPrices splits the
 * remaining price over the services into config.adjustedPrice. When mode isn't 1,
 * adjustServicePrices turns that amount into per-unit prices. submit runs adjustServicePrices and
 * writes every observable back into the card before the request.
 */
package com.dorromex.youchelai.card.merge

import androidx.databinding.ObservableArrayList
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.card.edit.EditPackageServiceViewModel
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.toIntOrZero
import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.youchelai.card.event.CardEvent
import java.util.ArrayList
import kotlin.math.roundToInt

class MergeCardViewModel : EditPackageServiceViewModel() {
    /**
     * Mode 1 skips the per-unit price reallocation in adjustServicePrices, and any other value
     * enables it; the value is also passed to mergeCard.
     */
    val mode = ObservableInt(1)

    /**
     * Sent with the request; on success the current card's no is appended to this same list before
     * it is posted.
     */
    val cardNos = ObservableArrayList<String>()

    /**
     * Only replacing the card through set refreshes the observables below; edits to those
     * observables reach the card object only in submit.
     */
    val card = object : ObservableField<CardEntity>(CardEntity()) {
        override fun set(value: CardEntity) {
            super.set(value)

            // A zero yield rate shows as empty text rather than a formatted zero.
            serviceYieldRate.set(
                if (value.serviceYieldRate.isZero()) {
                    ""
                } else {
                    PriceFormatter.format(value.serviceYieldRate)
                }
            )
            price.set(value.price)
            services.clear()
            services.addAll(value.service)

            discountGroups.clear()
            // Groups follow the order in which each groupName first appears, and each group gets a
            // new list of its entries; submit flattens them back group by group.
            value.discountService.map { it.groupName }.distinct().forEach { name ->
                discountGroups.add(
                    CardEntity.ServiceGroupEntity(name, ArrayList(value.discountService.filter { it.groupName == name }))
                )
            }
            // This is the amount distributeAdjustedPrices subtracts from price before sharing the
            // rest.
            totalUsedPrice.set(value.service.sumOf { it.usedPrice })
        }
    }

    val totalUsedPrice = ObservableInt(0)

    val price = ObservableInt(0)

    val discountGroups = ObservableArrayList<CardEntity.ServiceGroupEntity>()
    val serviceYieldRate = ObservableField("")

    /**
     * Passing card as a dependency makes this field notify whenever card changes, and get reads
     * the current card instead of a stored value; a null or empty shops list gives the all-stores
     * text.
     */
    val shopsText = object : ObservableField<String>(card) {
        override fun get(): String {
            return if (card.get()?.shops.isNullOrEmpty()) {
                "全部门店"
            } else {
                card.get()?.shops?.joinToString("、") { it.name } ?: ""
            }
        }
    }

    /**
     * Lines are joined with newlines: the weekend label, then the holiday label, then one line per
     * period.
     */
    val unavailableTimeText = object : ObservableField<String>(card) {
        override fun get(): String {
            val unavailableTime = card.get()?.unavailableTime
            return buildList {
                if (unavailableTime?.weekend.isTrue()) {
                    add("周末")
                }
                if (unavailableTime?.holiday.isTrue()) {
                    add("法定节假日")
                }
                unavailableTime?.periods?.forEach {
                    add(it.getFormattedTime())
                }
            }.joinToString("\n")
        }
    }

    val factorsText = object : ObservableField<String>(card) {
        override fun get(): String {
            // A factors id of 0 gives the unrestricted text; null factors or nodes give an empty
            // string.
            if (card.get()?.factors?.id == 0) {
                return "不限制"
            }
            return card.get()?.factors?.nodes?.joinToString("、") { it.name }?.let {
                "仅限${it}可用"
            } ?: ""
        }
    }

    /**
     * Returns null when card or its vehicles are null.
     */
    val vehiclesText = object : ObservableField<String>(card) {
        override fun get(): String? {
            return card.get()?.vehicles?.joinToString("、")
        }
    }

    /**
     * Uses only the first entity built from list and does not add it to services. A serviceId
     * already in services shows a message and returns null. Otherwise the entity starts with one
     * remaining use, plus one remaining man-hour when its man-hour num is nonzero.
     */
    fun selectService(list: ArrayList<ServiceItemEntity>) = buildServices(list).firstOrNull()?.let {
        if (services.any { s -> s.serviceId == it.serviceId }) {
            showMessage("此服务已添加，不可重复添加")
            return@let null
        }

        it.config.surplusNum = 1
        if (it.config.manHour.num != 0) {
            it.config.manHour.surplusNum = 1
        }

        return@let it
    }

    /**
     * For each service, aggregate receives adjustedPrice, which is then spread over the remaining
     * units; a num or manHour.num of -1 leaves that part's price unchanged. With adjustedPrice 250
     * and surplusNum 3, price becomes 83.
     */
    fun adjustServicePrices() {
        if (mode.get() != 1) {
            //需要计划的实际价格
            services.forEach {
                it.config.aggregate = it.config.adjustedPrice
                //计次
                if (it.pricing < PricingEnum.PURE_HOUR.pricing) {
                    if (it.config.num != -1 && it.config.surplusNum > 0) {
                        it.config.price = divideIntRounded(it.config.adjustedPrice, it.config.surplusNum)
                    }
                } else {  //计时
                    // 计时项目分配实际收费
                    val oldManHour = it.config.manHour.num != 0
                    val manHour = it.config.manHour.num != -1
                    val num = it.config.num != -1
                    // Time-based services branch on brand settings (allBrand or a non-empty brand
                    // list) and a nonzero man-hour num; when neither holds, no branch matches and
                    // prices stay as they were.
                    val allowBrand = it.config.allBrand.isTrue() || it.config.brand.isNotEmpty()

                    when {
                        //开启品牌技师和产品耗材
                        allowBrand && oldManHour -> {
                            when {
                                num && manHour -> { //计次和计时，分配实际价格
                                    //分配计次和计时的比例
                                    val total =
                                        it.config.price * it.config.surplusNum + it.config.manHour.price * it.config.manHour.surplusNum
                                    // The count part's share of the combined value. With price 100
                                    // × surplusNum 2 and man-hour price 50 × surplusNum 2, total
                                    // is 300 and numRate is 0.667. An adjustedPrice of 240 then
                                    // splits into 160 for counts and 80 for man-hours, and each
                                    // part is divided by its surplusNum.
                                    val numRate = if (total == 0) 0.0 else it.config.price * it.config.surplusNum / total.toDouble()

                                    // Each part is rounded on its own, so the unit prices times
                                    // their counts may differ slightly from adjustedPrice.
                                    if (it.config.surplusNum > 0) {
                                        it.config.price = divideDoubleRounded(
                                            numRate * it.config.adjustedPrice,
                                            it.config.surplusNum
                                        )
                                    }
                                    if (it.config.manHour.surplusNum > 0) {
                                        it.config.manHour.price = divideDoubleRounded(
                                            (1 - numRate) * it.config.adjustedPrice,
                                            it.config.manHour.surplusNum
                                        )
                                    }
                                }

                                // Only the count part is active, so the whole adjustedPrice goes
                                // to the count price.
                                num && !manHour -> { //单计次，分配计次的实际价格
                                    if (it.config.surplusNum != 0) {
                                        it.config.price = divideIntRounded(it.config.adjustedPrice, it.config.surplusNum)
                                    }
                                }

                                //单计时，分配计时的实际价格
                                !num && manHour -> {
                                    if (it.config.manHour.surplusNum != 0) {
                                        it.config.manHour.price =
                                            divideIntRounded(
                                                it.config.adjustedPrice,
                                                it.config.manHour.surplusNum
                                            )
                                    }
                                }
                            }
                        }

                        // 只开启品牌技师项目
                        allowBrand && !oldManHour -> {
                            if (num && it.config.surplusNum > 0) {
                                it.config.price = divideIntRounded(it.config.adjustedPrice, it.config.surplusNum)
                            }
                        }

                        // 只开启产品配件耗材项目
                        !allowBrand && oldManHour -> {
                            if (manHour && it.config.manHour.surplusNum > 0) {
                                it.config.manHour.price =
                                    divideIntRounded(it.config.adjustedPrice, it.config.manHour.surplusNum)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 分配服务价格
     */
    fun distributeAdjustedPrices() {
        // With surplusPrice values 300 and 100, price 500 and totalUsedPrice 100, total is 400 and
        // the shares are 300 and 100. A used total above price gives 0, and a zero totalPrice sets
        // every share to 0.
        val totalPrice = services.sumOf { it.surplusPrice }
        val total = (price.get() - totalUsedPrice.get()).coerceAtLeast(0)
        services.forEach {
            it.config.adjustedPrice = ((if (totalPrice == 0) 0.0 else it.surplusPrice.toDouble() / totalPrice) * total).roundToInt()
        }
    }

    /**
     * A divisor below 1 is treated as 1, so a zero count never divides by zero; roundToInt rounds
     * halves up, so 2.5 becomes 3.
     */
    fun divideDoubleRounded(double: Double, int: Int): Int {
        return (double / int.coerceAtLeast(1)).roundToInt()
    }

    /**
     * The divisor is converted to a double so the quotient is not truncated: 7 over 2 gives 4, not
     * 3.
     */
    fun divideIntRounded(double: Int, int: Int): Int {
        return (double / int.coerceAtLeast(1).toDouble()).roundToInt()
    }

    fun submit() {
        card.get()?.also { card ->
            card.price = price.get()
            // Runs here because submit does not recompute adjustedPrice; it uses whatever values
            // distributeAdjustedPrices or earlier edits left.
            adjustServicePrices()
            card.service = services
            card.discountService = ArrayList<ServiceEntity>().apply {
                discountGroups.forEach { addAll(it.list) }
            }
            // The yield rate is typed as text and converted back to an integer here.
            card.serviceYieldRate = serviceYieldRate.get().toIntOrZero()

            AdjustRepository.mergeCard(mode.get(), card, cardNos)
                .onStart { showLoading() }
                .onFinish { dismissLoading() }
                .onSuccess {
                    // Posts the list of card numbers, including this card's no, so listeners can
                    // refresh every affected card; back only runs after both events are posted.
                    CardEvent.cardsChangedEvent.post(cardNos.apply { add(this@MergeCardViewModel.card.get()?.no.toString()) })
                    CardEvent.refreshCardEvent.post(Unit)
                    back()
                }
                .onFailed { _, message ->
                    showMessage(message)
                }.execute()?.let { addDisposable(it) }
        }
    }
}
