/*
 * Turns card and service entities into display strings, colour resources and backgrounds for card
 * screens. Type 1 is handled as a package card with per-service remaining counts and type 2 as a
 * stored-value card with extra money, discounts and savings; any other type gives an empty string
 * or a fallback. Status 1 marks an active card, and any other status switches to the expired or
 * neutral look. The functions share no state and can be called in any order.
 */
package com.dorromex.youchelai.card.tool

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import com.dorromex.lib.extension.getString
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import java.util.ArrayList

object CardTool2 {

    /**
     * Builds the one-line summary for an opened card, choosing the text by card type.
     */
    fun formatOpenedCardConfigDesc(entity: CardEntity): CharSequence =
        when (entity.type) {
            2 -> { // 储值卡
                StringBuilder().apply {
                    // Extra money takes precedence; the discount text is added only when there is
                    // no extra money and the maximum discount passes CardTool.isValidDiscount, so
                    // the result can be an empty string.
                    if (entity.extraMoney > 0) {
                        append(R.string.card_extra_money1.getString())
                    } else { // 最高折扣
                        if (CardTool.isValidDiscount(entity.findMaxDiscount())) {
                            // More than one applicable discount service selects the first title
                            // resource, otherwise the second; both receive the formatted maximum
                            // discount.
                            if (entity.applicableDiscountService.size > 1) {
                                append(R.string.card_exclusive_discount_title.getString(CardTool.formatDiscount(entity.findMaxDiscount())))
                            } else {
                                append(R.string.card_exclusive_discount_title2.getString(CardTool.formatDiscount(entity.findMaxDiscount())))
                            }
                        }
                    }
                }.toString()
            }
            1 -> { // 套餐卡
                if (entity.serviceSurplusList.isEmpty()) {
                    R.string.card_exclusive_service_package.getString()
                } else {
                    // Each remaining service becomes its name, the surplus count and the fixed
                    // characters, joined by spaces, e.g. a service named Wash with surplusNum 3
                    // gives "Wash余3次".
                    entity.serviceSurplusList.joinToString(" ") {
                        it.name + "余" + it.surplusNum + "次"
                    }
                }
            }
            else -> ""
        }

    /**
     * Stored-value cards show the saved cost through PriceFormatter; package cards read expiryDate
     * as a number of months.
     */
    fun getValidityText(entity: CardEntity) =
        when (entity.type) {
            2 -> R.string.card_thrift.getString(PriceFormatter.format(entity.saveCost))
            // Below 12 the value is shown in months; from 12 up it is divided by 12 with integer
            // division, so 18 shows as 1 year and 30 as 2.
            1 -> if (entity.expiryDate < 12) R.string.card_expiry_date_month.getString(entity.expiryDate)
                else R.string.card_expiry_date_year.getString(entity.expiryDate / 12)
            else -> ""
        }

    /**
     * Only an active (status 1) type 2 card gets the yellow colour; every other combination
     * returns the same black resource.
     */
    @ColorRes
    fun getTextColor(type: Int, status: Int = 1): Int {
        return if (status == 1) when (type) {
            1 -> R.color.common_black_2A
            2 -> R.color.common_yellow_5D
            else -> R.color.common_black_2A
        } else R.color.common_black_2A
    }

    fun getBackground(cardType: Int, cardStatus: Int): Drawable? {
        // Inactive cards use the expired background whatever their type; an active card of unknown
        // type maps to -1, which returns null instead of loading a resource.
        val drawableId = if (cardStatus == 1) {
            when (cardType) {
                1 -> R.drawable.card_package_card_large_bg
                2 -> R.drawable.card_deposit_card_large_bg
                else -> -1
            }
        } else R.drawable.card_expired_large_bg
        return if (drawableId != -1) ResourcesUtil.getDrawable(drawableId) else null
    }

    /**
     * Joins every service with "、", each written as its name followed by bracketed tags.
     */
    fun getFormattedCardService(services: ArrayList<ServiceEntity>): String {
        return StringBuilder().apply {
            append(services.joinToString("、") { service ->
                StringBuilder().apply {
                    append(service.serviceName)
                    // Services priced at or above PURE_HOUR get commodity, brand and man-hour
                    // tags; lower pricing only lists the config item names.
                    if (service.pricing >= PricingEnum.PURE_HOUR.pricing) {
                        if (service.commodity == 1) {
                            append("[适用全部商品]")
                        }
                        if (service.config.allBrand == 1) {
                            append("[适用全部商品品牌]")
                        }
                        if (!service.config.brand.isEmpty()) {
                            append(
                                "[" + service.config.brand.joinToString("、") { brandEntity ->
                                    StringBuilder(brandEntity.name).apply {
                                        // A brand that does not cover all series gets its series
                                        // names, joined by spaces, appended to the brand name,
                                        // e.g. brand A with series X and Y gives "AX Y".
                                        if (brandEntity.allSeries != 1) {
                                            append(brandEntity.series.joinToString(" ") { seriesEntity ->
                                                seriesEntity.name
                                            })
                                        }
                                    }.toString()
                                } + "]"
                            )
                        }
                        if (service.manHour == 1) {
                            append("[工时费]")
                        }
                    } else {
                        if (!service.config.item.isEmpty()) {
                            append("[" + service.config.item.joinToString("、") { itemEntity ->
                                itemEntity.itemName
                            } + "]")

                        }
                    }

                }.toString()
            })
        }.toString()
    }
}
