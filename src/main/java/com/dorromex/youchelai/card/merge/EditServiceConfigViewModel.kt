/*
 * Holds the editable settings of one service (counts, remaining counts, unit prices and total) for
 * a data-binding edit screen. The service field is the shared state: setting it loads a price
 * range, and every other observable lists it as a dependency, so each notifyChange on it makes the
 * bound views read the derived flags, description and text again. Count edits go through the text
 * setters or the increment, decrement and apply methods. Text setters that accept a value then
 * call recalculateAggregate. validateService checks the result before it is saved.
 */
package com.dorromex.youchelai.card.merge

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.isInvalid
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.card.repository.AdjustRepository

class EditServiceConfigViewModel : BaseViewModel() {
    val selectedTab = ObservableInt(1)

    /**
     * Every set, including one that replaces the service with a new entity, starts a price range
     * request for its serviceId.
     */
    val service = object : ObservableField<ServiceEntity>(ServiceEntity()) {
        override fun set(value: ServiceEntity) {
            super.set(value)
            loadPriceRange(value.serviceId)
        }
    }

    /**
     * Its value is computed on every get and is not stored; passing service as a dependency makes
     * it notify whenever service notifies. The flag only counts in the hour-priced mode, meaning a
     * pricing value at least that of PURE_HOUR.
     */
    val noCommodityEnabled = object : ObservableField<Boolean>(service) {
        override fun get(): Boolean {
            return service.get()!!.config.noCommodity && service.get()!!.pricing >= PricingEnum.PURE_HOUR.pricing
        }
    }

    val noManHourEnabled = object : ObservableField<Boolean>(service) {
        override fun get(): Boolean {
            return service.get()!!.config.noManHour && service.get()!!.pricing >= PricingEnum.PURE_HOUR.pricing
        }
    }

    val priceRangeText = ObservableField("")

    /**
     * In the hour-priced mode this lists the brands, or one all-brands label, and appends the
     * man-hour label when manHour.num is not 0. Otherwise it lists the item names one per line. It
     * is empty while service is null.
     */
    val serviceDescription = object : ObservableField<String>(service) {
        override fun get(): String {
            return buildString {
                service.get()?.let {
                    if (it.pricing >= PricingEnum.PURE_HOUR.pricing) {
                        if (it.config.allBrand.toBoolean()) {
                            append("全部商品品牌")
                        } else {
                            append(
                                it.config.brand.map { brand ->
                                    buildString {
                                        append(brand.name)
                                        // A series list in brackets is added only when the brand
                                        // does not cover all series and has at least one series.
                                        if (!brand.allSeries.toBoolean() && brand.series.isNotEmpty()) {
                                            append("[${brand.series.joinToString("、") { series -> series.name }}]")
                                        }
                                    }
                                }.joinToString("\n")
                            )
                        }
                        if (it.config.manHour.num != 0) {
                            // With noCommodity set no newline is added, so the man-hour label
                            // follows the brand text directly.
                            if (!it.config.noCommodity) {
                                append("\n")
                            }
                            append("工时费")
                        }
                    } else {
                        append(
                            it.config.item.joinToString("\n") { item ->
                                item.itemName
                            }
                        )
                    }
                }
            }
        }
    }

    val numText = object : ObservableField<String>(service) {
        override fun get(): String {
            // The shown count is at least 1, so a stored 0 or -1 appears as "1".
            return service.get()?.config?.let {
                it.num.coerceAtLeast(1)
            }.toString()
        }

        override fun set(value: String) {
            super.set(value)
            service.get()?.let {
                // An edit is applied only while the stored count is positive. An empty field
                // counts as 1, and results below 1 are raised to 1.
                if (it.config.num > 0) {
                    it.config.num = value.ifEmpty { "1" }.toInt().coerceAtLeast(1)

                    recalculateAggregate()
                }
            }
        }
    }

    val surplusNumText = object : ObservableField<String>(service) {
        override fun get(): String {
            return service.get()?.config?.let {
                it.surplusNum.coerceAtLeast(0)
            }.toString()
        }

        override fun set(value: String) {
            super.set(value)
            service.get()?.let {
                // Unlike numText, the typed value is stored as it is, with no lower bound. An
                // empty field stores 0.
                it.config.surplusNum = value.ifEmpty { "0" }.toInt()
                service.notifyChange()
            }
        }
    }

    val manHourNumText = object : ObservableField<String>(service) {
        override fun get(): String {
            return service.get()?.config?.manHour?.let {
                it.num.coerceAtLeast(1)
            }.toString()
        }

        override fun set(value: String) {
            super.set(value)
            service.get()?.let {
                if (it.config.manHour.num > 0) {
                    it.config.manHour.num = value.ifEmpty { "1" }.toInt().coerceAtLeast(1)

                    recalculateAggregate()
                }
            }
        }
    }

    /**
     * Only runs in the hour-priced mode, and only when at least one of the two counts is not the
     * -1 value. Example: price 50, num 2, manHour price 30 and num 3 with neither flag set gives
     * 50*2+30*3 = 190. With noCommodity set it gives 30*3 = 90.
     */
    fun recalculateAggregate() {
        service.get()?.let {
            if (it.pricing >= PricingEnum.PURE_HOUR.pricing && (it.config.num != -1 || it.config.manHour.num != -1)) {
                when {
                    // This reads the raw config flags, not noCommodityEnabled. Branch order
                    // matters: when both flags are set and manHour.num is not -1, only the
                    // man-hour cost is used.
                    it.config.noCommodity && it.config.manHour.num != -1 -> {
                        it.config.aggregate = it.config.manHour.price * it.config.manHour.num.coerceAtLeast(1)
                        service.notifyChange()
                    }
                    it.config.noManHour && it.config.num != -1 -> {
                        it.config.aggregate = it.config.price * it.config.num.coerceAtLeast(1)
                        service.notifyChange()
                    }
                    else -> {
                        // Negative counts are raised to 0 here, so a -1 count adds nothing to the
                        // total.
                        it.config.aggregate = it.config.price * it.config.num.coerceAtLeast(0) + it.config.manHour.price * it.config.manHour.num.coerceAtLeast(0)
                        service.notifyChange()
                    }
                }
            }
        }
    }

    val manHourSurplusNumText = object : ObservableField<String>(service) {
        override fun get(): String {
            return service.get()?.config?.manHour?.let {
                it.surplusNum.coerceAtLeast(0)
            }.toString()
        }

        override fun set(value: String) {
            super.set(value)
            service.get()?.let {
                it.config.manHour.surplusNum = value.ifEmpty { "0" }.toInt()
                service.notifyChange()
            }
        }
    }

    fun applyServiceNum(value: Int) {
        service.get()?.config?.let {
            it.num = value
            // The remaining count follows the new count: -1 stays -1, any positive value gives 1,
            // and 0 or any other negative value gives 0. Price and total are cleared so they must
            // be entered again.
            it.surplusNum = if (value == -1) -1 else if (value > 0) 1 else 0
            it.aggregate = 0
            it.price = 0
            service.notifyChange()
        }
    }

    /**
     * Unlike applyServiceNum, this leaves config.aggregate unchanged.
     */
    fun applyManHourNum(value: Int) {
        service.get()?.config?.manHour?.let {
            it.num = value
            it.surplusNum = if (value == -1) -1 else if (value > 0) 1 else 0
            it.price = 0
            service.notifyChange()
        }
    }

    /**
     * These step methods apply no range limit and do not recompute the total. They notify even
     * when config is null, so bound views refresh in either case.
     */
    fun incrementNum() {
        service.get()?.config?.let {
            it.num = it.num + 1
        }
        service.notifyChange()
    }

    fun decrementNum() {
        service.get()?.config?.let {
            it.num = it.num - 1
        }
        service.notifyChange()
    }

    fun incrementSurplusNum() {
        service.get()?.config?.let {
            it.surplusNum = it.surplusNum + 1
        }
        service.notifyChange()
    }

    fun decrementSurplusNum() {
        service.get()?.config?.let {
            it.surplusNum = it.surplusNum - 1
        }
        service.notifyChange()
    }

    fun incrementManHourNum() {
        service.get()?.config?.manHour?.let {
            it.num = it.num + 1
        }
        service.notifyChange()
    }

    fun decrementManHourNum() {
        service.get()?.config?.manHour?.let {
            it.num = it.num - 1
        }
        service.notifyChange()
    }

    fun incrementManHourSurplusNum() {
        service.get()?.config?.manHour?.let {
            it.surplusNum = it.surplusNum + 1
        }
        service.notifyChange()
    }

    fun decrementManHourSurplusNum() {
        service.get()?.config?.manHour?.let {
            it.surplusNum = it.surplusNum - 1
        }
        service.notifyChange()
    }

    /**
     * Checks run in order and stop at the first failure, showing one input toast for the missing
     * field. A null service returns false without a toast.
     */
    fun validateService(): Boolean {
        service.get()?.let {
            if (it.pricing < PricingEnum.PURE_HOUR.pricing) {
                if (it.config.aggregate.isInvalid()) {
                    showInputToast("总价合计")

                    return false
                }
                // When num is -1, a valid unit price is also required in the non-hour mode.
                if (it.config.num == -1 && it.config.price.isInvalid()) {
                    showInputToast("服务套餐单价")

                    return false
                }

                return true
            } else {
                // A commodity price is required only when the noCommodity flag is not in effect.
                // The man-hour check below works the same way with noManHour.
                if (!noCommodityEnabled.get()!! && it.config.price.isInvalid()) {
                    showInputToast("商品服务套餐单价")

                    return false
                }

                if (!noManHourEnabled.get()!! && it.config.manHour.price.isInvalid()) {
                    showInputToast("工时费服务套餐单价")

                    return false
                }

                if (it.config.aggregate.isInvalid()) {
                    showInputToast("总价合计")

                    return false
                }

                return true
            }
        }

        return false
    }

    /**
     * The result is written to priceRangeText when the request succeeds. The returned
     * subscription, if any, is registered with addDisposable so the base view model can manage it.
     */
    fun loadPriceRange(serviceId: Int) {
        AdjustRepository.getPriceRange(serviceId)
            .onSuccess {
                priceRangeText.set(
                    when {
                        // No price gives empty text. Equal min and max show one formatted price.
                        // Otherwise the text is a "min-max" range, for example min 100 and max 200
                        // give both values formatted and joined by a hyphen.
                        !it.hasPrice -> ""
                        it.max == it.min -> "门市价：${PriceFormatter.format(it.min)}"
                        else -> "门市价：${PriceFormatter.format(it.min)}-${PriceFormatter.format(it.max)}"
                    }
                )
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
