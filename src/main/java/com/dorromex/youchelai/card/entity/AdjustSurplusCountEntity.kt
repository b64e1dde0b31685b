/*
 * Holds the parameters for adjusting the remaining counts of a card's service items. Gson maps the
 * snake_case JSON names given in the annotations, and Parcelable lets the object travel between
 * Android components. The outer entity writes the card number, the number of services, each
 * service in place through its own writeToParcel, and then the note. The Parcel constructor must
 * read these in exactly that order, or every field after the mismatch is misread.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * @description 修改剩余次数参数实体
 * @param cardNo 卡号
 * @param services 服务项目
 * @param note 备注
 */
data class AdjustSurplusCountEntity(
    @SerializedName("card_no")
    var cardNo: String = "",
    var services: ArrayList<ServiceEntity> = arrayListOf(),
    var note: String = ""
) : Parcelable {
    /**
     * Written inline into the parent's parcel, so its read and write orders must mirror each other
     * exactly.
     */
    data class ServiceEntity(
        @SerializedName("service_id")
        var serviceId: Int = 0,
        @SerializedName("item_id")
        var itemId: ArrayList<Int> = arrayListOf(),
        @SerializedName("surplus_number")
        var surplusNumber: Int = 0,
        @SerializedName("man_hour_surplus_number")
        var manHourSurplusNumber: Int = 0
    ) : Parcelable {
        /**
         * Reads the item ids as a count followed by that many ints, so the ids [4, 9] arrive as 2,
         * 4, 9.
         */
        constructor(parcel: Parcel) : this(
            serviceId = parcel.readInt(),
            itemId = ArrayList<Int>().also { itemId ->
                repeat(parcel.readInt()) {
                    itemId.add(parcel.readInt())
                }
            },
            surplusNumber = parcel.readInt(),
            manHourSurplusNumber = parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(serviceId)
            // The size prefix is the only way the reader knows how many ints belong to the list
            // before surplusNumber begins.
            parcel.writeInt(itemId.size)
            itemId.forEach {
                parcel.writeInt(it)
            }
            parcel.writeInt(surplusNumber)
            parcel.writeInt(manHourSurplusNumber)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ServiceEntity> {
            override fun createFromParcel(parcel: Parcel): ServiceEntity {
                return ServiceEntity(parcel)
            }

            override fun newArray(size: Int): Array<ServiceEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both strings come from non-null fields written by writeToParcel, so the !! holds for parcels
     * this class produced.
     */
    constructor(parcel: Parcel) : this(
        cardNo = parcel.readString()!!,
        services = ArrayList<ServiceEntity>().also { services ->
            val itemCount = parcel.readInt()
            repeat(itemCount) {
                // Calls the nested constructor directly, and each call consumes one service's ints
                // from the shared parcel position.
                services.add(ServiceEntity(parcel))
            }
        },
        note = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNo)
        parcel.writeInt(services.size)
        services.forEach {
            // Writes each service without a class header, which matches the direct constructor
            // call used when reading.
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(note)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdjustSurplusCountEntity> {
        override fun createFromParcel(parcel: Parcel): AdjustSurplusCountEntity {
            return AdjustSurplusCountEntity(parcel)
        }

        override fun newArray(size: Int): Array<AdjustSurplusCountEntity?> {
            return arrayOfNulls(size)
        }
    }
}
