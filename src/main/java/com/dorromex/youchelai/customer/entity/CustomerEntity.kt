/*
 * Holds a customer record that Gson fills from JSON by the serialized names. A multi-type list
 * adapter shows it either as a customer row or as a time-label header, and Android passes it
 * between components as a Parcelable. The outer writeToParcel writes the nested member and order
 * records inline into the same parcel, and CustomerCreator reads them back by calling their
 * creators at the same points. Neither state nor timeLabelResId is parcelled, so both come back as
 * 0 after a round trip.
 */
package com.dorromex.youchelai.customer.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.MultiItemEntity

class CustomerEntity(
    @SerializedName("mini_program_uid")
    var appletUid: Int = 0,
    var id: Int = 0,
    var avatar: String = "",
    var name: String = "",
    var phone: String = "",
    @SerializedName("vehicle_count")
    var vehicleCount: Int = 0,
    @SerializedName("created_time")
    var createdTime: Long = 0L,
    var member: MemberEntity = MemberEntity(),
    @SerializedName("is_combo")
    var isCombo: Int = 0,
    @SerializedName("is_recharge")
    var isRecharge: Int = 0,
    @SerializedName("is_coupon")
    var isCoupon: Int = 0,
    @SerializedName("is_mini_program")
    var isAppletUser: Int = 0,
    var order: OrderEntity = OrderEntity()
) : MultiItemEntity, Parcelable {
    companion object {
        const val ITEM_TYPE_LABEL = 1
        const val ITEM_TYPE_CUSTOMER = 2

        @JvmField
        val CREATOR: Parcelable.Creator<CustomerEntity> = CustomerCreator()
    }

    /**
     * A nonzero value turns this entry into a label row instead of a customer row.
     */
    var timeLabelResId = 0

    /** The customer's state as the server gives it (not written to the parcel). */
    var state: Int = 0

    /**
     * For example, timeLabelResId 0 gives ITEM_TYPE_CUSTOMER (2), and any other value, even a
     * negative one, gives ITEM_TYPE_LABEL (1).
     */
    override fun getItemType(): Int {
        return if (timeLabelResId == 0) {
            ITEM_TYPE_CUSTOMER
        } else {
            ITEM_TYPE_LABEL
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor argument order in CustomerCreator exactly,
     * because adding or moving one value shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(appletUid)
        dest.writeInt(id)
        dest.writeString(avatar)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeInt(vehicleCount)
        dest.writeLong(createdTime)
        // No presence marker is written, so on reading, MemberEntity.CREATOR takes the next string
        // and two ints straight from the stream.
        member.writeToParcel(dest, flags)
        dest.writeInt(isCombo)
        dest.writeInt(isRecharge)
        dest.writeInt(isCoupon)
        dest.writeInt(isAppletUser)
        order.writeToParcel(dest, flags)
    }

    class CustomerCreator : Parcelable.Creator<CustomerEntity> {
        override fun createFromParcel(parcel: Parcel): CustomerEntity {
            // The !! calls rely on the writer having stored non-null strings, which holds because
            // avatar, name and phone are non-null properties.
            return CustomerEntity(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                MemberEntity.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                OrderEntity.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CustomerEntity?> {
            return arrayOfNulls(size)
        }
    }

    data class MemberEntity(
        var name: String = "",
        var level: Int = 0,
        var color: Int = 0
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MemberEntity> = MemberEntityCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * These writes are read back in the same order (name, level, color) by
         * MemberEntityCreator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeInt(level)
            dest.writeInt(color)
        }

        class MemberEntityCreator : Parcelable.Creator<MemberEntity> {
            override fun createFromParcel(parcel: Parcel): MemberEntity {
                return MemberEntity(parcel.readString()!!, parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<MemberEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OrderEntity(
        @SerializedName("shop_name")
        var shopName: String = "",
        var num: Int = 0
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OrderEntity> = OrderEntityCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * OrderEntityCreator reads back shopName and then num in this order, so the two lists must
         * stay in step.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(shopName)
            dest.writeInt(num)
        }

        class OrderEntityCreator : Parcelable.Creator<OrderEntity> {
            override fun createFromParcel(parcel: Parcel): OrderEntity {
                return OrderEntity(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<OrderEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
