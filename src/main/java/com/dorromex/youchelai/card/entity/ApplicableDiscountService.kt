/*
 * Holds the names of services eligible for an extra discount, together with a discount value and a
 * list of SpecialDiscountEntity entries. Gson maps serviceName from service_name. The parcel
 * layout is the string list, then the discount, then a count, then each discount entry in turn.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * @description 适用活动折上折的服务实体
 * @param serviceName 可用服务项目
 * @param discount 当前折上折扣比例
 */
class ApplicableDiscountService(
    @SerializedName("service_name")
    var serviceName: ArrayList<String> = arrayListOf(),
    var discount: Int = 0,
    var discounts: ArrayList<SpecialDiscountEntity> = arrayListOf()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        serviceName = parcel.createStringArrayList()!!,
        discount = parcel.readInt(),
        discounts = ArrayList<SpecialDiscountEntity>().also { discounts ->
            val itemCount = parcel.readInt()
            repeat(itemCount) {
                // Relies on SpecialDiscountEntity's CREATOR reading exactly what its writeToParcel
                // writes below.
                discounts.add(SpecialDiscountEntity.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(serviceName)
        parcel.writeInt(discount)
        // The count tells the reader how many nested entries to rebuild.
        parcel.writeInt(discounts.size)
        discounts.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApplicableDiscountService> {
        override fun createFromParcel(parcel: Parcel): ApplicableDiscountService {
            return ApplicableDiscountService(parcel)
        }

        override fun newArray(size: Int): Array<ApplicableDiscountService?> {
            return arrayOfNulls(size)
        }
    }
}
