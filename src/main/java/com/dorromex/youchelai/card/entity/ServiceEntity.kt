/*
 * Models one service from JSON, with nested package, config, discount and deduction objects, and
 * derives its total, used and remaining price from the config. writeToParcel flattens every nested
 * object inline by calling its writeToParcel directly, and createFromParcel reads them back in the
 * same order through each CREATOR, so the two methods must change together. Lists are written as a
 * count followed by that many elements.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.constant.PricingEnum
import com.google.gson.annotations.SerializedName

data class ServiceEntity(
    @SerializedName("group_name")
    var groupName: String = "",
    @SerializedName("service_id")
    var serviceId: Int = 0,
    @SerializedName("service_name")
    var serviceName: String = "",
    @SerializedName("service_icon")
    var serviceIcon: String = "",
    var discount: Int = 0,
    var pricing: Int = 0,
    @SerializedName("man_hour")
    var manHour: Int = 0,
    var commodity: Int = 0,
    @SerializedName("package")
    var packageEntity: PackageEntity = PackageEntity(),
    var config: ServiceConfigEntity = ServiceConfigEntity(),
    var discounts: ArrayList<SpecialDiscountEntity> = arrayListOf(),
    @SerializedName("actual_deduction")
    var actualDeduction: ArrayList<CardServiceEntity> = arrayListOf(),
    @SerializedName("deduction_price")
    var deductionPrice: Int = 0,
    var num: Int = 0,
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupName)
        dest.writeInt(serviceId)
        dest.writeString(serviceName)
        dest.writeString(serviceIcon)
        dest.writeInt(discount)
        dest.writeInt(pricing)
        dest.writeInt(manHour)
        dest.writeInt(commodity)
        // Written without a class header, unlike writeParcelable, so the reader must call
        // PackageEntity.CREATOR directly at the same position.
        packageEntity.writeToParcel(dest, flags)
        config.writeToParcel(dest, flags)
        dest.writeInt(discounts.size)
        discounts.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(actualDeduction.size)
        actualDeduction.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(deductionPrice)
        dest.writeInt(num)
        // The boolean crosses as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    /**
     * Clamped so overuse reads as 0: a total of 110 and a used price of 150 give 0 rather than
     * -40.
     */
    val surplusPrice: Int
        get() = (totalPrice - usedPrice).coerceAtLeast(0)

    val totalPrice: Int
        get() {
            with(config) {
                // A positive aggregate overrides the computed sum; zero or a negative value falls
                // through to it.
                if (aggregate > 0) return aggregate
                // manHour here is config's member, since the Int property has no price; counts
                // below one are taken as one, so price 50, num 0, hour price 30 and hour num 2
                // give 50 + 60 = 110.
                return (price * num.coerceAtLeast(1)) + (manHour.price * manHour.num.coerceAtLeast(1))
            }
        }

    val usedPrice: Int
        get() {
            with(config) {
                // The qualifier pins the entity's own pricing; below PURE_HOUR only price times
                // use counts, and from PURE_HOUR upward the used labour hours are added too.
                if (this@ServiceEntity.pricing < PricingEnum.PURE_HOUR.pricing) return price * use
                return (price * use) + (manHour.price * manHour.use)
            }
        }

    companion object CREATOR : Parcelable.Creator<ServiceEntity> {
        override fun createFromParcel(parcel: Parcel): ServiceEntity {
            val groupName = parcel.readString()!!
            val serviceId = parcel.readInt()
            val serviceName = parcel.readString()!!
            val serviceIcon = parcel.readString()!!
            val discount = parcel.readInt()
            val pricing = parcel.readInt()
            val manHour = parcel.readInt()
            val commodity = parcel.readInt()
            val packageEntity = PackageEntity.CREATOR.createFromParcel(parcel)
            val config = ServiceConfigEntity.CREATOR.createFromParcel(parcel)
            val discountsSize = parcel.readInt()
            val discounts = mutableListOf<SpecialDiscountEntity>()
            for (i in 0 until discountsSize) {
                discounts.add(SpecialDiscountEntity.CREATOR.createFromParcel(parcel))
            }
            val actualDeductionSize = parcel.readInt()
            val actualDeduction = mutableListOf<CardServiceEntity>()
            for (i in 0 until actualDeductionSize) {
                actualDeduction.add(CardServiceEntity.CREATOR.createFromParcel(parcel))
            }
            val deductionPrice = parcel.readInt()
            val num = parcel.readInt()
            val isSelected = parcel.readInt() != 0
            // mutableListOf yields a java.util.ArrayList on the JVM, which is why the two list
            // casts below hold.
            return ServiceEntity(
                groupName,
                serviceId,
                serviceName,
                serviceIcon,
                discount,
                pricing,
                manHour,
                commodity,
                packageEntity,
                config,
                discounts as ArrayList<SpecialDiscountEntity>,
                actualDeduction as ArrayList<CardServiceEntity>,
                deductionPrice,
                num,
                isSelected
            )
        }

        override fun newArray(size: Int): Array<ServiceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
