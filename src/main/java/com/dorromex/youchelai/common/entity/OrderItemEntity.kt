/*
 * Describes one order as received in JSON, with Gson field names mapped by SerializedName, and
 * carries it between Android components as a Parcelable. writeToParcel flattens the scalar fields
 * and three nested lists, each list as a count followed by its elements, and the CREATOR reads
 * them back in the same order through the positional constructor. The nested RemarkEntity,
 * ShopOrderCountEntity and OrderServiceEntity each write and read their own fields, so the outer
 * class only decides where in the stream they sit. Any field added or moved must change both
 * writeToParcel and createFromParcel together, or every later read shifts.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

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
    var createdAt: Long = 0,
    var services: ArrayList<OrderServiceEntity> = arrayListOf(),
    @SerializedName("pay_amount")
    var payAmount: Int = 0,
    @SerializedName("ycl_uid")
    var uid: Int = 0,
    var comment: Int = 0,
    var aberrant: ArrayList<Int> = arrayListOf(),
    @SerializedName("total_num")
    var totalNum: Int = 0,
    @SerializedName("reservation_star")
    var reservationStart: Long = 0,
    @SerializedName("reservation_end")
    var reservationEnd: Long = 0,
    @SerializedName("note_c")
    var noteC: String = "",
    @SerializedName("note_b")
    var noteB: ArrayList<RemarkEntity> = arrayListOf(),
    @SerializedName("balance_amount")
    var balanceAmount: Int = 0,
    var payed: Int = 0,
    var list: ArrayList<ShopOrderCountEntity> = arrayListOf(),
    var id: Int = 0
) : Parcelable {

    /**
     * True only when some balance remains and payed is zero; for example balanceAmount 500 with
     * payed 0 gives true, while payed 1 or balanceAmount 0 gives false.
     */
    fun getPartPaid(): Boolean {
        return balanceAmount > 0 && payed == 0
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(orderId)
        writeInt(orderType)
        writeString(shop)
        writeInt(orderStatus)
        writeString(plateNo)
        writeString(brandImg)
        writeLong(createdAt)
        // The size goes first so the reader knows how many elements follow; a list of two services
        // writes 2, then name and icon for each.
        writeInt(services.size)
        // Elements are written inline without a null marker or class name, so the reader must call
        // OrderServiceEntity.CREATOR directly rather than readParcelable.
        services.forEach { it.writeToParcel(dest, flags) }
        writeInt(payAmount)
        writeInt(uid)
        writeInt(comment)
        // An empty list writes just 0 and no elements, which the reader turns back into an empty
        // ArrayList.
        writeInt(aberrant.size)
        aberrant.forEach { writeInt(it) }
        writeInt(totalNum)
        writeLong(reservationStart)
        writeLong(reservationEnd)
        writeString(noteC)
        writeInt(noteB.size)
        noteB.forEach { it.writeToParcel(dest, flags) }
        writeInt(balanceAmount)
        writeInt(payed)
        writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
        writeInt(id)
    }

    /**
     * Remark attached to the order in noteB, written as three strings in the order remark, clerk
     * name, created time.
     */
    data class RemarkEntity(
        var remark: String = "",
        @SerializedName("clerk_name")
        var clerkName: String = "",
        @SerializedName("created_time")
        var createdTime: String = ""
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(remark)
            writeString(clerkName)
            writeString(createdTime)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RemarkEntity> = object : Parcelable.Creator<RemarkEntity> {
                override fun createFromParcel(source: Parcel): RemarkEntity {
                    // Reads back the three strings in write order; the !! assumes each was written
                    // non-null, as the String property types declare.
                    return RemarkEntity(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<RemarkEntity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Per-shop count entry carried in the order's list field, flattened as int, string, int, int.
     */
    data class ShopOrderCountEntity(
        var sid: Int = 0,
        @SerializedName("shop_name")
        var shopName: String = "",
        var num: Int = 0,
        var current: Int = 0
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(sid)
            writeString(shopName)
            writeInt(num)
            writeInt(current)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShopOrderCountEntity> =
                object : Parcelable.Creator<ShopOrderCountEntity> {
                    override fun createFromParcel(source: Parcel): ShopOrderCountEntity {
                        return ShopOrderCountEntity(
                            source.readInt(),
                            source.readString()!!,
                            source.readInt(),
                            source.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<ShopOrderCountEntity?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderItemEntity> = object : Parcelable.Creator<OrderItemEntity> {
            override fun createFromParcel(source: Parcel): OrderItemEntity {
                // Kotlin evaluates these arguments left to right, so each read happens in the same
                // order as the writes in writeToParcel; the argument order must also match the
                // constructor's parameter order.
                return OrderItemEntity(
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),
                    arrayListOf<OrderServiceEntity>().apply {
                        // readInt consumes the count written before the services, and repeat(0)
                        // adds nothing, so an empty list round-trips as empty.
                        repeat(source.readInt()) {
                            add(OrderServiceEntity.CREATOR.createFromParcel(source))
                        }
                    },
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    arrayListOf<Int>().apply {
                        // Integers in aberrant are written bare after their count, so each readInt
                        // here pulls exactly one element.
                        repeat(source.readInt()) {
                            add(source.readInt())
                        }
                    },
                    source.readInt(),
                    source.readLong(),
                    source.readLong(),
                    source.readString()!!,
                    arrayListOf<RemarkEntity>().apply {
                        repeat(source.readInt()) {
                            add(RemarkEntity.CREATOR.createFromParcel(source))
                        }
                    },
                    source.readInt(),
                    source.readInt(),
                    arrayListOf<ShopOrderCountEntity>().apply {
                        repeat(source.readInt()) {
                            add(ShopOrderCountEntity.CREATOR.createFromParcel(source))
                        }
                    },
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<OrderItemEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
