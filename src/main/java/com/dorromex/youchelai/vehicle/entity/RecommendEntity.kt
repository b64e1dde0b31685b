/*
 * A recommended service item, read from JSON via Gson, passed between screens as a Parcelable and
 * shown in a multi-type list adapter as either a service row or a label row. Pricing types below
 * PricingEnum.PURE_HOUR are billed as SKU unit price times count. Types at or above it combine the
 * man-hour cost with either the commodity or the products selected in currentService.
 * hasSpecialPrice, specialTotalPrice, totalMemberPrice and totalPrice all branch on that pricing
 * threshold, and the three totals return 0 while isToBePriced holds or commodityEntity.id is -1.
 */
package com.dorromex.youchelai.vehicle.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import android.os.Parcelable
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.RelatedServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.orZero
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecommendEntity(
    @SerializedName("c3_id") var id: Int = 0,
    @SerializedName("c3_name") var name: String = "",
    var icon: String = "",
    @SerializedName("man_hour_cost") var manHourCost: Int = 0,
    @SerializedName("man_hour_cost_special_price") var manHourCostSpecialPrice: Int = -1,
    var pricing: Int = 0, // 计价类型
    @SerializedName("is_contains_goods") var isContainsGoods: Int = 0,
    @SerializedName("after_coupon_price") var couponPrice: Int = 0,
    @SerializedName("coupon_id") var couponId: Int = 0,
    @SerializedName("sku") var skuEntity: SkuEntity = SkuEntity(),
    @SerializedName("commodity") var commodityEntity: CommodityEntity = CommodityEntity(),
    @SerializedName("is_related_service") var isRelatedService: Int = 0,
    @SerializedName("related_services") var relatedService: ArrayList<RelatedServiceEntity> = arrayListOf(),
    @SerializedName("share_id") var shareId: Int = 0,
    @SerializedName("investment_id") var investmentId: Int = 0,
    var relatedList: ArrayList<RecommendEntity> = arrayListOf(),
    var currentService: BillingServiceEntity = BillingServiceEntity()
) : MultiItemEntity, Parcelable {
    var isOnClickProduct: Boolean = false
    /**
     * 0 makes getItemType return ITEM_TYPE_SERVICE, and any other value returns ITEM_TYPE_LABEL.
     */
    var typeText: Int = 0
    var isSelected: Boolean = false

    /** [isOnClickProduct] under the name the recommendation page sets it by. */
    var onClickProduct: Boolean
        get() = isOnClickProduct
        /**
         * For a property named isOnClickProduct, Kotlin names the setter setOnClickProduct, the
         * same as this property's default setter. The JvmName keeps the two JVM signatures apart.
         */
        @JvmName("assignOnClickProduct") set(value) {
            isOnClickProduct = value
        }

    /** [isToBePriced] read as a property (the recommendation pages' form). */
    val isToBePriced: Boolean
        /**
         * The default getter would be isToBePriced(), which clashes with the function below, so it
         * is renamed for the JVM.
         */
        @JvmName("toBePriced") get() = isToBePriced()

    /**
     * 是否包含实时折扣
     */
    fun hasSpecialPrice(): Boolean {
        // Hour-based types count as discounted when an hour special price is set (not -1) or the
        // commodity has one. SKU types defer to the SKU.
        return if (pricing >= PricingEnum.PURE_HOUR.pricing) {
            manHourCostSpecialPrice != -1 || commodityEntity.hasSpecialPrice()
        } else {
            skuEntity.hasSpecialPrice()
        }
    }

    /**
     * 实时折扣总费用
     */
    val specialTotalPrice: Int
        get() = if (pricing < PricingEnum.PURE_HOUR.pricing) {
            val realSkuPrice =
                if (skuEntity.hasSpecialPrice() && skuEntity.specialPrice < skuEntity.price) {
                    skuEntity.specialPrice
                } else {
                    skuEntity.price
                }
            realSkuPrice * skuEntity.num
        } else {
            // This check runs first, so an item awaiting a quote yields 0 even if it has prices.
            if (isToBePriced()) {
                //待报价的时候，不参与费用计算
                0
            } else if (commodityEntity.id == -1) {
                0
            } else {
                val realCommodityPrice =
                    if (commodityEntity.hasSpecialPrice() && commodityEntity.specialPrice < commodityEntity.price) {
                        commodityEntity.specialPrice
                    } else {
                        commodityEntity.price
                    }
                // -1 falls back to the regular cost. For example, manHourCost 30 with special -1
                // gives 30, and with special 25 gives 25.
                val realManHourCost = manHourCostSpecialPrice.let {
                    if (it == -1) {
                        manHourCost
                    } else {
                        it
                    }
                }
                // With no selected products, a service that does not contain goods counts the
                // commodity once and ignores num. For example, price 50, num 2 and hour cost 30
                // give 80, or 130 when goods are contained.
                if (currentService.selectedList.isEmpty()) {
                    if (currentService.isContainsGoods == 0) {
                        realCommodityPrice + realManHourCost
                    } else {
                        realCommodityPrice * commodityEntity.num + realManHourCost
                    }
                } else {
                    if (currentService.isContainsGoods == 0) {
                        // Only the first selected product's price counts, and no man-hour cost is
                        // added in this branch.
                        currentService.selectedList.firstOrNull()?.let { productEntity ->
                            if (productEntity.hasSpecialPrice() && productEntity.specialPrice < productEntity.retailPrice) {
                                productEntity.specialPrice
                            } else {
                                productEntity.retailPrice
                            }
                        }.orZero()
                    } else {
                        // Each product is counted once when isNumber is 0, otherwise num times its
                        // unit price. For example, products at 40 and 60 (special 50) with num 2,
                        // isNumber 1 and hour cost 30 give 80 + 100 + 30 = 210.
                        currentService.selectedList.sumOf { productEntity ->
                            val unitPrice =
                                if (productEntity.hasSpecialPrice() && productEntity.specialPrice < productEntity.retailPrice) {
                                    productEntity.specialPrice
                                } else {
                                    productEntity.retailPrice
                                }
                            if (currentService.isNumber == 0) {
                                unitPrice
                            } else {
                                productEntity.num * unitPrice
                            }
                        } + realManHourCost
                    }
                }
            }
        }

    /**
     * 会员价总费用
     */
    val totalMemberPrice: Int
        get() = if (pricing < PricingEnum.PURE_HOUR.pricing) {
            // A member price of 0 or more counts as set, and a negative one falls back to the list
            // price. Member totals use manHourCost and never the hour special price.
            val realSkuPrice = if (skuEntity.memberPrice >= 0) {
                skuEntity.memberPrice
            } else {
                skuEntity.price
            }
            realSkuPrice * skuEntity.num
        } else {
            if (isToBePriced()) {
                //待报价的时候，不参与费用计算
                0
            } else if (commodityEntity.id == -1) {
                0
            } else {
                if (currentService.selectedList.isEmpty()) {
                    // Unlike the other totals, this branch multiplies by num whatever
                    // isContainsGoods is.
                    if (commodityEntity.memberPrice >= 0) {
                        commodityEntity.memberPrice * commodityEntity.num + manHourCost
                    } else {
                        commodityEntity.price * commodityEntity.num + manHourCost
                    }
                } else {
                    // Here every selected product is summed without hour cost, whereas
                    // specialTotalPrice and totalPrice take only the first product in this case.
                    if (currentService.isContainsGoods == 0) {
                        currentService.selectedList.sumOf { productEntity ->
                            if (currentService.isNumber == 0) {
                                if (productEntity.memberPrice >= 0) {
                                    productEntity.memberPrice
                                } else {
                                    productEntity.retailPrice
                                }
                            } else {
                                // The multiplication by num applies to the whole if-expression, so
                                // it covers the member price and the retail fallback alike.
                                if (productEntity.memberPrice >= 0) {
                                    productEntity.memberPrice
                                } else {
                                    productEntity.retailPrice
                                } * productEntity.num
                            }
                        }
                    } else {
                        currentService.selectedList.sumOf { productEntity ->
                            if (currentService.isNumber == 0) {
                                if (productEntity.memberPrice >= 0) {
                                    productEntity.memberPrice
                                } else {
                                    productEntity.retailPrice
                                }
                            } else {
                                if (productEntity.memberPrice >= 0) {
                                    productEntity.memberPrice
                                } else {
                                    productEntity.retailPrice
                                } * productEntity.num
                            }
                        } + manHourCost
                    }
                }
            }
        }

    /**
     * 零售总费用
     */
    val totalPrice: Int
        get() = if (pricing < PricingEnum.PURE_HOUR.pricing) {
            // Retail ignores special and member prices: list price times count.
            skuEntity.price * skuEntity.num
        } else {
            if (isToBePriced()) {
                //待报价的时候，不参与费用计算
                0
            } else if (commodityEntity.id == -1) {
                0
            } else {
                if (currentService.selectedList.isEmpty()) {
                    if (currentService.isContainsGoods == 0) {
                        commodityEntity.price + manHourCost
                    } else {
                        commodityEntity.price * commodityEntity.num + manHourCost
                    }
                } else {
                    if (currentService.isContainsGoods == 0) {
                        // first() cannot throw here because the list was checked as non-empty. The
                        // total is the first product's retail price with no hour cost.
                        currentService.selectedList.first().retailPrice
                    } else {
                        currentService.selectedList.sumOf { productEntity ->
                            if (currentService.isNumber == 0) {
                                productEntity.retailPrice
                            } else {
                                productEntity.retailPrice * productEntity.num
                            }
                        } + manHourCost
                    }
                }
            }
        }

    /**
     * True for an hour-based item that contains goods but has no commodity chosen yet (id 0). All
     * three totals treat it as 0.
     */
    fun isToBePriced() =
        pricing >= PricingEnum.PURE_HOUR.pricing && commodityEntity.id == 0 && isContainsGoods == 1

    override fun getItemType() =
        if (typeText == 0) ITEM_TYPE_SERVICE else ITEM_TYPE_LABEL

    companion object {
        /**
         * These values are the item types the list adapter switches on through getItemType.
         */
        const val ITEM_TYPE_LABEL = 1
        const val ITEM_TYPE_SERVICE = 2
    }
}
