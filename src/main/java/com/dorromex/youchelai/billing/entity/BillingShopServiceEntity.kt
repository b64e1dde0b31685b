/*
 * Models a billing shop's service data: one inspection record, a list of tyres and a list of
 * service groups, all defaulting to empty so a fresh instance needs no arguments. Each tyre adds a
 * brand to inherited size fields and parcels itself by brand alone.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorromex.youchelai.billing.entity.ServiceGroup as BillingShopServiceListEntity

data class BillingShopServiceEntity(var inspection: InspectionEntity = InspectionEntity(), var tire: ArrayList<TireEntity> = arrayListOf(), var list: ArrayList<BillingShopServiceListEntity> = arrayListOf()) {
    data class TireEntity(var brand: String = "") : TireInfoEntity() {
        val fullSize: String
            get() = "$width/$ratio R$diameter"

        class TireEntityCreator : Parcelable.Creator<TireEntity> {
            override fun createFromParcel(parcel: Parcel): TireEntity {
                val brand = parcel.readString()
                // Only the brand was written to the parcel, so the inherited size fields are not
                // restored here.
                return TireEntity(brand!!)
            }

            override fun newArray(size: Int): Array<TireEntity?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(brand)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TireEntity> = TireEntityCreator()
        }
    }

    data class InspectionEntity(@SerializedName("id") var id: Int = 0, @SerializedName("type") var type: Int = 0, @SerializedName("title") var title: String = "", @SerializedName("result") var result: String = "", @SerializedName("images") var images: ArrayList<String>? = arrayListOf())
}
