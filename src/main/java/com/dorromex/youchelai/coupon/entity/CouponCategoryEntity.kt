/*
 * Describes a coupon category that Gson deserializes from JSON, and makes it Parcelable so it can
 * be passed between Android components. writeToParcel and createFromParcel must stay in lockstep.
 * Ints, strings, the nested discount, a counted list of services and finally the useCard string
 * list are written and read in one fixed order. Reordering any of them shifts every later field.
 */
package com.dorromex.youchelai.coupon.entity

import android.os.Parcel
import android.os.Parcelable

import com.dorromex.youchelai.common.entity.CouponDiscountEntity
import com.dorromex.youchelai.common.entity.ServicesEntity
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CouponCategoryEntity(
    var id: Int = 0,
    var name: String = "",
    var type: Int = 0,
    var status: Int = 0,
    @SerializedName("provide_type") var provideType: Int = 0,
    var discount: CouponDiscountEntity = CouponDiscountEntity(),
    @SerializedName("get_limit") var receiveLimit: Int = 0,
    var services: ArrayList<ServicesEntity> = arrayListOf(),
    var url: String = "",
    @SerializedName("created_at") var createdAt: String = "",
    @SerializedName("is_special_equity") var isSpecialEquity: Int = 0,
    @SerializedName("is_entity") var isEntity: Int = 0,
    @SerializedName("mini_program_id") var miniProgramId: String = "",
    @SerializedName("mini_program_name") var miniProgramName: String = "",
    @SerializedName("special_type") var specialType: Int = 0,
    @SerializedName("use_card") var useCard: ArrayList<String> = arrayListOf(),
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CouponCategoryEntity> {
        override fun createFromParcel(parcel: Parcel): CouponCategoryEntity {
            return CouponCategoryEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(CouponCategoryEntity::class.java.classLoader)!!,
                parcel.readInt(),
                arrayListOf<ServicesEntity>().apply {
                    // Reads the size written before the services, then reads each element as a
                    // full Parcelable; for example, a size of 3 reads three self-describing
                    // ServicesEntity records.
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable(CouponCategoryEntity::class.java.classLoader)!!)
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<CouponCategoryEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The strings written here are never null because the properties have non-null types,
        // which keeps the !! on each readString in createFromParcel from throwing.
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeInt(status)
        parcel.writeInt(provideType)
        parcel.writeParcelable(discount, flags)
        parcel.writeInt(receiveLimit)
        // The count precedes the elements so the reader's repeat loop knows where the services
        // section ends.
        parcel.writeInt(services.size)
        services.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(url)
        parcel.writeString(createdAt)
        parcel.writeInt(isSpecialEquity)
        parcel.writeInt(isEntity)
        parcel.writeString(miniProgramId)
        parcel.writeString(miniProgramName)
        parcel.writeInt(specialType)
        // This is written last to mirror createStringArrayList, the final argument in
        // createFromParcel.
        parcel.writeStringList(useCard)
    }

    override fun describeContents(): Int {
        return 0
    }
}
