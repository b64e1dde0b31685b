/*
 * Holds one card configuration, read from JSON through Gson's @SerializedName keys, and lets it be
 * passed between Android components as a Parcelable. writeToParcel flattens every constructor
 * property into a Parcel in declaration order. The nested CardConfigCreator rebuilds an instance
 * by reading the same values back as constructor arguments, which Kotlin evaluates left to right.
 * The Parcel stores no field names, so the writer and reader share one positional layout: a field
 * added, removed or moved must change in both, in the same place. Android finds the creator
 * through the companion's CREATOR field.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.entity.UnavailableTimeEntity
import com.dorromex.youchelai.vehicle.entity.VehicleFactorEntity
import com.google.gson.annotations.SerializedName

data class CardConfigEntity(
    var state: Int = 0,
    var type: Int = 0,
    var title: String = "",
    var shops: ArrayList<ShopBasicEntity> = arrayListOf(),
    var desc: String = "",
    @SerializedName("rate_state")
    var rateState: Int = 0,
    @SerializedName("manage_yield_rate")
    var manageYieldRate: Int = 0,
    @SerializedName("card_yield_rate")
    var cardYieldRate: Int = 0,
    @SerializedName("service_yield_rate")
    var serviceYieldRate: Int = 0,
    @SerializedName("vehicle_num")
    var vehicleNum: Int = 0,
    @SerializedName("discount_type")
    var discountType: Int = 2,
    var price: Int = 0,
    @SerializedName("extra_money")
    var extraMoney: Int = 0,
    @SerializedName("all_service")
    var allService: Int = 0,
    @SerializedName("expiry_date")
    var expiryDate: Int = 6,
    var factors: VehicleFactorEntity = VehicleFactorEntity(),
    var sold: Int = 0,
    var service: ArrayList<ServiceEntity> = arrayListOf(),
    @SerializedName("is_quick")
    var isQuick: Int = 0,
    @SerializedName("discount_service")
    var discountService: ArrayList<ServiceEntity> = arrayListOf(),
    @SerializedName("max_buy")
    var maxBuy: Int = 0,
    @SerializedName("fixed_vehicle")
    var fixedVehicle: Int = 0,
    @SerializedName("fixed_vip_card")
    var fixedVipCard: Int = 0,
    @SerializedName("fixed_expired")
    var fixedExpired: Int = 0,
    @SerializedName("fixed_surplus")
    var fixedSurplus: Int = 0,
    @SerializedName("unavailable_time")
    var unavailableTime: UnavailableTimeEntity = UnavailableTimeEntity(),
    @SerializedName("send_coupons")
    var sendCoupons: ArrayList<CouponEntity> = arrayListOf(),
    @SerializedName("other_service_use")
    var otherServiceUse: Int = 0,
    var renewal: Int = 0,
    @SerializedName("renewal_list")
    var renewalList: ArrayList<Int> = arrayListOf(),
    @SerializedName("card_conf_id")
    var id: Int = 0,
    var investment: Int = 0,
) : Parcelable {

    // Each write here must line up one-to-one with a read in createFromParcel. A mismatch shifts
    // every later value and can make the reader fail on a !! or build wrong data.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
        parcel.writeInt(type)
        parcel.writeString(title)
        // Each list is written as its size followed by its elements, so the reader knows how many
        // to take. An empty list writes only 0.
        parcel.writeInt(shops.size)
        shops.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(desc)
        parcel.writeInt(rateState)
        parcel.writeInt(manageYieldRate)
        parcel.writeInt(cardYieldRate)
        parcel.writeInt(serviceYieldRate)
        parcel.writeInt(vehicleNum)
        parcel.writeInt(discountType)
        parcel.writeInt(price)
        parcel.writeInt(extraMoney)
        parcel.writeInt(allService)
        parcel.writeInt(expiryDate)
        // writeParcelable records the object's class name before its contents, which is why the
        // reader must supply a class loader to resolve that class.
        parcel.writeParcelable(factors, flags)
        parcel.writeInt(sold)
        parcel.writeInt(service.size)
        service.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(isQuick)
        parcel.writeInt(discountService.size)
        discountService.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(maxBuy)
        parcel.writeInt(fixedVehicle)
        parcel.writeInt(fixedVipCard)
        parcel.writeInt(fixedExpired)
        parcel.writeInt(fixedSurplus)
        parcel.writeParcelable(unavailableTime, flags)
        parcel.writeInt(sendCoupons.size)
        sendCoupons.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(otherServiceUse)
        parcel.writeInt(renewal)
        parcel.writeInt(renewalList.size)
        // renewalList holds plain Ints, so they are written directly rather than as Parcelables.
        renewalList.forEach { parcel.writeInt(it) }
        parcel.writeInt(id)
        parcel.writeInt(investment)
    }

    // 0 means the parcel holds no file descriptors.
    override fun describeContents() = 0

    // Reads the Parcel strictly in the order writeToParcel wrote it, one call per constructor
    // argument.
    class CardConfigCreator : Parcelable.Creator<CardConfigEntity> {
        /**
         * readString()!! never fails on data from writeToParcel, because title and desc are
         * non-null Strings.
         */
        override fun createFromParcel(parcel: Parcel) = CardConfigEntity(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            ArrayList<ShopBasicEntity>().apply {
                // The range's upper bound is evaluated once, so the size is read a single time
                // before its elements. A written size of 3 leads to exactly three readParcelable
                // calls.
                for (i in 0 until parcel.readInt()) {
                    // The !! throws if a null entry was read. writeToParcel only writes the list's
                    // elements, which are non-null by type.
                    add(parcel.readParcelable(CardConfigEntity::class.java.classLoader)!!)
                }
            },
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable(CardConfigEntity::class.java.classLoader)!!,
            parcel.readInt(),
            ArrayList<ServiceEntity>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(parcel.readParcelable(CardConfigEntity::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            ArrayList<ServiceEntity>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(parcel.readParcelable(CardConfigEntity::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable(CardConfigEntity::class.java.classLoader)!!,
            ArrayList<CouponEntity>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(parcel.readParcelable(CardConfigEntity::class.java.classLoader)!!)
                }
            },
            parcel.readInt(),
            parcel.readInt(),
            ArrayList<Int>().apply {
                // This matches the writeInt loop in writeToParcel: one size, then that many raw
                // Ints.
                for (i in 0 until parcel.readInt()) {
                    add(parcel.readInt())
                }
            },
            parcel.readInt(),
            parcel.readInt(),
        )

        /**
         * The array starts with every slot null; Parcel fills it when reading typed arrays.
         */
        override fun newArray(size: Int) = arrayOfNulls<CardConfigEntity>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardConfigEntity> = CardConfigCreator()
    }
}
