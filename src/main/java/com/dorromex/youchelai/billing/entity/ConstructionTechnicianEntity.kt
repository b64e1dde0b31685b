/*
 * Holds one technician choice for a service, with name, avatar, level, and member and discount
 * prices; Gson maps it from JSON, and it is passed around as a Parcelable. The two computed flags
 * tell whether a price applies, and the parcel methods write and read the fields in one fixed
 * order.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConstructionTechnicianEntity(
    @SerializedName("technician_id")
    var technicianId: Int = 0,
    @SerializedName("technician_name")
    var technicianName: String = "",
    var avatar: String = "",
    @SerializedName("technician_price_id")
    var technicianPriceId: Int = 0,
    @SerializedName("level_id")
    var levelId: Int = 0,
    var level: String = "",
    @SerializedName("member_price")
    var memberPrice: Int = 0,
    @SerializedName("discount_price")
    var discountPrice: Int = 0,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * This is true only when a positive discount exists for a real technician, so discountPrice
     * 500 with technicianId 0 still gives false.
     */
    val hasDiscountPrice: Boolean
        get() = discountPrice > 0 && technicianId > 0

    /**
     * This follows the same rule as hasDiscountPrice, applied to memberPrice.
     */
    val hasMemberPrice: Boolean
        get() = memberPrice > 0 && technicianId > 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConstructionTechnicianEntity> {
            override fun createFromParcel(parcel: Parcel): ConstructionTechnicianEntity {
                return ConstructionTechnicianEntity(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ConstructionTechnicianEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(technicianId)
        dest.writeString(technicianName)
        dest.writeString(avatar)
        dest.writeInt(technicianPriceId)
        dest.writeInt(levelId)
        dest.writeString(level)
        dest.writeInt(memberPrice)
        dest.writeInt(discountPrice)
        // isSelected is stored as the int 1 or 0, and createFromParcel reads any nonzero value
        // back as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }
}
