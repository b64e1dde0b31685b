/*
 * Rebuilds an `InspectProjectEntity` from a parcel by reading each value in the exact order
 * `writeToParcel` wrote it. The values are then passed positionally to the constructor. Each `!!`
 * makes a missing string or parcelable throw instead of producing a null field.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.RelatedServiceEntity
import com.dorromex.youchelai.billing.entity.TireInfoEntity

object InspectProjectEntityCreator : Parcelable.Creator<InspectProjectEntity> {
    override fun createFromParcel(parcel: Parcel): InspectProjectEntity {
        val id = parcel.readInt()
        val name = parcel.readString()!!
        val icon = parcel.readString()!!
        val desc = parcel.readString()!!
        val shopPrice = parcel.readInt()
        val couponPrice = parcel.readInt()
        val couponId = parcel.readInt()
        val manHourCost = parcel.readInt()
        // This is the special man-hour price, so the -1 sentinel for "not set" survives the round
        // trip.
        val specialPrice = parcel.readInt()
        val pricing = parcel.readInt()
        val isNumber = parcel.readInt()
        val isContainsGoods = parcel.readInt()
        val process = parcel.readInt()
        val specification = parcel.readString()!!
        val reason = parcel.readString()!!
        val tire: TireInfoEntity = parcel.readParcelable(InspectProjectEntity::class.java.classLoader)!!
        val isRelated = parcel.readInt()
        // Read through the `CREATOR`s because the writer stored these two inline rather than with
        // `writeParcelable`.
        val skuEntity = SkuEntity.CREATOR.createFromParcel(parcel)
        val commodityEntity = CommodityEntity.CREATOR.createFromParcel(parcel)
        // The list is pre-sized to the written count; a count of 0 leaves it empty.
        val size = parcel.readInt()
        val relatedService = ArrayList<RelatedServiceEntity>(size)
        repeat(size) {
            relatedService += (parcel.readParcelable<RelatedServiceEntity>(InspectProjectEntity::class.java.classLoader))!!
        }
        val shareId = parcel.readInt()
        val investmentId = parcel.readInt()
        val currentService: BillingServiceEntity = parcel.readParcelable(InspectProjectEntity::class.java.classLoader)!!
        // Arguments must follow the constructor's parameter order; `isOnClickProduct` and
        // `isSelected` start false.
        return InspectProjectEntity(
            id,
            name,
            icon,
            desc,
            shopPrice,
            couponPrice,
            couponId,
            manHourCost,
            specialPrice,
            pricing,
            isNumber,
            isContainsGoods,
            process,
            specification,
            reason,
            tire,
            isRelated,
            skuEntity,
            commodityEntity,
            relatedService,
            shareId,
            investmentId,
            currentService
        )
    }

    /**
     * Returns an array of nulls of the requested size for Android to fill.
     */
    override fun newArray(size: Int) = arrayOfNulls<InspectProjectEntity?>(size)
}
