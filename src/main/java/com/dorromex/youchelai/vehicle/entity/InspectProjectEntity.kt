/*
 * Holds one inspection project as parsed from JSON (Gson field names) and works out its regular,
 * special and member totals. Every total branches the same way: `pricing` below `PURE_HOUR` prices
 * the `skuEntity`, a project still to be priced or with commodity id -1 costs 0, an empty
 * `currentService.selectedList` falls back to `commodityEntity` plus man-hour cost, and otherwise
 * the selected products are summed. The body properties expose those functions under property
 * names for other pages. `writeToParcel` writes fields in a fixed order that
 * `InspectProjectEntityCreator` must read back identically.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.RelatedServiceEntity
import com.dorromex.youchelai.billing.entity.TireInfoEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.vehicle.extension.currentProduct
import com.google.gson.annotations.SerializedName

/**
 * The integer flags (`isNumber`, `isContainsGoods`, `isRelated`, `processed`) are compared with 0
 * or 1, and `manHourCostSpecialPrice` uses -1 to mean no special man-hour price.
 */
data class InspectProjectEntity(
    @SerializedName("c3_id")
    var id: Int = 0,
    @SerializedName("c3_name")
    var name: String = "",
    var icon: String = "",
    var desc: String = "",
    @SerializedName("automobile_shop_price")
    var shopPrice: Int = 0,
    @SerializedName("after_coupon_price")
    var couponPrice: Int = 0,
    @SerializedName("coupon_id")
    var couponId: Int = 0,
    @SerializedName("man_hour_cost")
    var manHourCost: Int = 0,
    @SerializedName("man_hour_cost_special_price")
    var manHourCostSpecialPrice: Int = -1,
    var pricing: Int = 0,
    @SerializedName("is_number")
    var isNumber: Int = 0,
    @SerializedName("is_contains_goods")
    var isContainsGoods: Int = 0,
    @SerializedName("processed")
    var processed: Int = 0,
    @SerializedName("specification")
    var specification: String = "",
    @SerializedName("reason")
    var reason: String = "",
    @SerializedName("tire")
    var tire: TireInfoEntity = TireInfoEntity(),
    @SerializedName("is_related_service")
    var isRelated: Int = 0,
    @SerializedName("sku")
    var skuEntity: SkuEntity = SkuEntity(),
    @SerializedName("commodity")
    var commodityEntity: CommodityEntity = CommodityEntity(),
    @SerializedName("related_services")
    val relatedService: ArrayList<RelatedServiceEntity> = ArrayList(),
    @SerializedName("share_id")
    var shareId: Int = 0,
    @SerializedName("investment_id")
    var investmentId: Int = 0,
    var currentService: BillingServiceEntity = BillingServiceEntity()
) : Parcelable {

    // True only for hour-based (or higher) pricing that contains goods while no commodity is
    // picked (id 0); all three totals then report 0.
    fun isToBePriced(): Boolean {
        return pricing >= PricingEnum.PURE_HOUR.pricing && commodityEntity.id == 0 && isContainsGoods == 1
    }

    // The `when` order matters: the sku case is checked before the to-be-priced and id -1 cases,
    // so a sku-priced project always gets a sku total. Example with selected items retail 100 × 2
    // and 50 × 1, `isNumber` 1, goods included and man-hour cost 30: 200 + 50 + 30 = 280.
    fun getTotalPrice(): Int {
        return when {
            pricing < PricingEnum.PURE_HOUR.pricing -> skuEntity.price * skuEntity.num
            isToBePriced() -> 0
            commodityEntity.id == -1 -> 0
            currentService.selectedList.isEmpty() -> when {
                // Without goods the commodity price is counted once, ignoring
                // `commodityEntity.num`.
                currentService.isContainsGoods == 0 -> commodityEntity.price + manHourCost
                else -> commodityEntity.price * commodityEntity.num + manHourCost
            }
            else -> when {
                // Without goods only the first selected product counts, with no man-hour cost;
                // `orZero` turns a missing price into 0.
                currentService.isContainsGoods == 0 -> currentService.selectedList.firstOrNull()?.retailPrice.orZero()
                else -> {
                    var price = 0
                    currentService.selectedList.forEach {
                        // With `isNumber` 0 quantities are ignored and each selected product
                        // counts once.
                        price += if (currentService.isNumber == 0) {
                            it.retailPrice
                        } else {
                            it.retailPrice * it.num
                        }
                    }
                    // Man-hour cost is added once for the whole selection, not per product.
                    price + manHourCost
                }
            }
        }
    }

    fun hasSpecialPrice(): Boolean {
        return if (pricing >= PricingEnum.PURE_HOUR.pricing) {
            // For hour-based pricing either a set special man-hour price or a commodity special
            // price counts.
            manHourCostSpecialPrice != -1 || commodityEntity.hasSpecialPrice()
        } else {
            skuEntity.hasSpecialPrice()
        }
    }

    fun getSpecialTotalPrice(): Int {
        return when {
            pricing < PricingEnum.PURE_HOUR.pricing -> {
                // A special price is used only when it is lower than the regular one; price 120,
                // special 100, num 3 gives 300.
                val price = if (skuEntity.hasSpecialPrice() && skuEntity.specialPrice < skuEntity.price) {
                    skuEntity.specialPrice
                } else {
                    skuEntity.price
                }
                price * skuEntity.num
            }
            isToBePriced() -> 0
            commodityEntity.id == -1 -> 0
            currentService.selectedList.isEmpty() -> {
                val price = if (commodityEntity.hasSpecialPrice() && commodityEntity.specialPrice < commodityEntity.price) {
                    commodityEntity.specialPrice
                } else {
                    commodityEntity.price
                }
                // An unset special man-hour price (-1) falls back to the regular man-hour cost
                val special = if (manHourCostSpecialPrice == -1) manHourCost else manHourCostSpecialPrice
                when {
                    currentService.isContainsGoods == 0 -> price + special
                    else -> price * commodityEntity.num + special
                }
            }
            else -> when {
                currentService.isContainsGoods == 0 -> {
                    // Same rule as above for the first selected product: its special price applies
                    // only if it undercuts its retail price.
                    val price = currentService.selectedList.firstOrNull().let {
                        if (it != null && it.hasSpecialPrice() && it.specialPrice < it.retailPrice) it.specialPrice else it?.retailPrice
                    }
                    price.orZero()
                }
                else -> {
                    val special = if (manHourCostSpecialPrice == -1) manHourCost else manHourCostSpecialPrice
                    var price = 0
                    // Each product independently takes the lower of its special and retail price
                    // before quantity is applied.
                    currentService.selectedList.forEach {
                        val specialPrice = if (it.hasSpecialPrice() && it.specialPrice < it.retailPrice) {
                            it.specialPrice
                        } else {
                            it.retailPrice
                        }
                        price += if (currentService.isNumber == 0) {
                            specialPrice
                        } else {
                            specialPrice * it.num
                        }
                    }
                    price + special
                }
            }
        }
    }

    // A member price counts when it is 0 or more; a negative value falls back to the retail or
    // commodity price. Example: member price -1, retail 80, num 2, `isNumber` 1 gives 160.
    fun getTotalMemberPrice(): Int {
        return when {
            pricing < PricingEnum.PURE_HOUR.pricing -> skuEntity.num * (if (skuEntity.hasMemberPrice()) skuEntity.memberPrice else skuEntity.price)
            isToBePriced() -> 0
            commodityEntity.id == -1 -> 0
            currentService.selectedList.isEmpty() -> when {
                // Unlike `getTotalPrice`, this branch always multiplies by `commodityEntity.num`,
                // whatever `isContainsGoods` is.
                commodityEntity.memberPrice >= 0 -> commodityEntity.memberPrice * commodityEntity.num + manHourCost
                else -> commodityEntity.price * commodityEntity.num + manHourCost
            }
            else -> when {
                // Unlike `getTotalPrice`, the no-goods case here sums every selected product
                // rather than just the first, and adds no man-hour cost.
                currentService.isContainsGoods == 0 -> {
                    var price = 0
                    currentService.selectedList.forEach {
                        val memberPrice = when {
                            it.memberPrice >= 0 -> it.memberPrice
                            else -> it.retailPrice
                        }
                        if (currentService.isNumber == 0) {
                            price += memberPrice
                        } else {
                            price += memberPrice * it.num
                        }
                    }
                    price
                }
                else -> {
                    var price = 0
                    currentService.selectedList.forEach {
                        if (currentService.isNumber == 0) {
                            price += if (it.memberPrice >= 0) it.memberPrice else it.retailPrice
                        } else {
                            val memberPrice = when {
                                it.memberPrice >= 0 -> it.memberPrice
                                else -> it.retailPrice
                            }
                            price += memberPrice * it.num
                        }
                    }
                    price + manHourCost
                }
            }
        }
    }

    // Declared in the body, so this and `isSelected` are left out of `equals`, `copy` and the
    // parcel, and come back false after unparcelling.
    var isOnClickProduct: Boolean = false

    var isSelected: Boolean = false

    /** [isOnClickProduct] under the name the tyre index page sets it by. */
    var onClickProduct: Boolean
        get() = isOnClickProduct
        // Renamed because the default JVM setter name would clash with the setter generated for
        // `isOnClickProduct`.
        @JvmName("assignOnClickProduct") set(value) {
            isOnClickProduct = value
        }

    /**
     * [currentService]'s chosen products as one project (the tyre index page's name); setting one
     * takes its choice over.
     */
    var currentCommodity: com.dorromex.youchelai.billing.entity.BillingProjectEntity
        get() = currentService.currentProduct
        set(value) {
            currentService.currentProduct = value
        }

    /** [isToBePriced] read as a property (the tyre pages' form). */
    val isToBePriced: Boolean
        // Renamed so the JVM getter does not clash with the function `isToBePriced()`; the same
        // holds for the three totals below.
        @JvmName("toBePriced") get() = isToBePriced()

    /** [getTotalPrice] read as a property. */
    val totalPrice: Int
        @JvmName("totalPriceValue") get() = getTotalPrice()

    /** [getTotalMemberPrice] read as a property. */
    val totalMemberPrice: Int
        @JvmName("totalMemberPriceValue") get() = getTotalMemberPrice()

    /** [getSpecialTotalPrice] read as a property. */
    val specialTotalPrice: Int
        @JvmName("specialTotalPriceValue") get() = getSpecialTotalPrice()

    // The write order here is a contract with `InspectProjectEntityCreator`; adding or moving a
    // field means changing both.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(desc)
        parcel.writeInt(shopPrice)
        parcel.writeInt(couponPrice)
        parcel.writeInt(couponId)
        parcel.writeInt(manHourCost)
        parcel.writeInt(manHourCostSpecialPrice)
        parcel.writeInt(pricing)
        parcel.writeInt(isNumber)
        parcel.writeInt(isContainsGoods)
        parcel.writeInt(processed)
        parcel.writeString(specification)
        parcel.writeString(reason)
        parcel.writeParcelable(tire, flags)
        parcel.writeInt(isRelated)
        // Sku and commodity are written inline without a class header, so the reader must use
        // their `CREATOR`s directly.
        skuEntity.writeToParcel(parcel, flags)
        commodityEntity.writeToParcel(parcel, flags)
        // The count prefix tells the reader how many related services follow.
        parcel.writeInt(relatedService.size)
        relatedService.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(shareId)
        parcel.writeInt(investmentId)
        parcel.writeParcelable(currentService, flags)
    }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspectProjectEntity> = InspectProjectEntityCreator
    }
}
