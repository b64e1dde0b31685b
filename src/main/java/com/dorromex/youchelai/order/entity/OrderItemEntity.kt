/*
 * Holds one order, with Gson field names for JSON parsing, and carries it between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed sequence. The services
 * list goes in as a count followed by each service's own fields. OrderItemCreator reads the values
 * back in that same sequence, so the writer and the reader must always change together. The
 * companion CREATOR is the entry point the Parcel framework uses to rebuild the object.
 */
package com.dorromex.youchelai.order.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

open class OrderItemEntity(
    @SerializedName("order_sn")
    var orderId: String = "",
    @SerializedName("order_type")
    var orderType: Int = 0,
    var shop: String = "",
    @SerializedName("svc_status")
    var orderStatus: Int = 0,
    @SerializedName("plate_no")
    var plateNo: String = "",
    @SerializedName("brand_img")
    var brandImg: String = "",
    @SerializedName("created_at")
    var createdAt: Long = 0L,
    var services: ArrayList<OrderServiceEntity> = arrayListOf(),
    @SerializedName("pay_amount")
    var payAmount: Int = 0,
    @SerializedName("ycl_uid")
    var uid: Int = 0,
    var comment: Int = 0,
    var id: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write sequence here is the parcel layout. For example, with two services it writes the
     * scalar fields, then 2, then name, icon, name, icon, and only then payAmount.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeInt(orderType)
        dest.writeString(shop)
        dest.writeInt(orderStatus)
        dest.writeString(plateNo)
        dest.writeString(brandImg)
        dest.writeLong(createdAt)
        // The size prefix tells the reader how many services to rebuild. Without it, the reader
        // could not tell where the services end and payAmount begins.
        dest.writeInt(services.size)
        services.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(payAmount)
        dest.writeInt(uid)
        dest.writeInt(comment)
        dest.writeInt(id)
    }

    class OrderItemCreator : Parcelable.Creator<OrderItemEntity> {
        override fun createFromParcel(parcel: Parcel): OrderItemEntity {
            // The !! depends on writeToParcel having written a non-null String at this position. A
            // null read throws NullPointerException.
            val orderId = parcel.readString()!!
            val orderType = parcel.readInt()
            val shop = parcel.readString()!!
            val orderStatus = parcel.readInt()
            val plateNo = parcel.readString()!!
            val brandImg = parcel.readString()!!
            val createdAt = parcel.readLong()
            val serviceSize = parcel.readInt()
            val services = arrayListOf<OrderServiceEntity>()
            repeat(serviceSize) {
                services.add(
                    OrderServiceEntity.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Kotlin evaluates named arguments in call-site order, so these four readInt calls
            // consume payAmount, uid, comment and id in the sequence they were written.
            return OrderItemEntity(
                orderId = orderId,
                orderType = orderType,
                shop = shop,
                orderStatus = orderStatus,
                plateNo = plateNo,
                brandImg = brandImg,
                createdAt = createdAt,
                services = services,
                payAmount = parcel.readInt(),
                uid = parcel.readInt(),
                comment = parcel.readInt(),
                id = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OrderItemEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderItemEntity> = OrderItemCreator()
    }
}
