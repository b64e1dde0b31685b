/*
 * Holds one card consumption record that Gson fills from snake_case JSON keys. The record carries
 * its purchased services, its refund batches and its still-refundable services, and flattens that
 * whole tree into an Android Parcel so it can be passed between components. writeToParcel and
 * CREATOR.createFromParcel must visit the fields in exactly the same order. Each list is stored as
 * its size followed by its elements. The nested ServiceEntity serves both RefundServiceEntity and
 * canRefundService and is written inline, while the service list holds the top-level ServiceEntity
 * and goes through writeParcelable.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.isTrue
import com.google.gson.annotations.SerializedName

class CardRecordEntity(
    @SerializedName("consume_type")
    var type: Int = 0,
    var balance: Int = 0, // 余额
    var money: Int = 0,
    @SerializedName("created_time")
    var createdTime: Long = 0,
    @SerializedName("plate_no")
    var plateNo: String = "",
    @SerializedName("shop_name")
    var shopName: String = "",
    @SerializedName("shop_id")
    var shopId: Int = 0,
    @SerializedName("order_sn")
    var orderSn: String = "",

    // Top-level ServiceEntity, not the nested one below
    var service: ArrayList<com.dorromex.youchelai.card.entity.ServiceEntity> = arrayListOf(),
    @SerializedName("can_refund")
    var canRefund: Int = 0,
    @SerializedName("refund_service")
    var refundService: ArrayList<RefundServiceEntity> = arrayListOf(),

    @SerializedName("can_refund_service")
    var canRefundService: ArrayList<ServiceEntity> = arrayListOf()
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the wire format: createFromParcel reads the same values in the same
     * sequence, so adding, removing or reordering a field here must be mirrored there, or every
     * later value is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(type)
            writeInt(balance)
            writeInt(money)
            writeLong(createdTime)
            writeString(plateNo)
            writeString(shopName)
            writeInt(shopId)
            writeString(orderSn)
            // Each list is prefixed by its size so the reader knows how many elements to consume;
            // for example, two services write 2 and then two parcelables.
            writeInt(service.size)
            service.forEach {
                // writeParcelable records the class name ahead of the data, which lets
                // readParcelable find the top-level ServiceEntity creator.
                writeParcelable(it, flags)
            }
            writeInt(canRefund)
            writeInt(refundService.size)
            refundService.forEach {
                // Refund batches are written inline with no class name, so the reader has to call
                // RefundServiceEntity.CREATOR directly rather than readParcelable.
                it.writeToParcel(dest, flags)
            }
            writeInt(canRefundService.size)
            canRefundService.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CardRecordEntity> {
        override fun createFromParcel(parcel: Parcel): CardRecordEntity {
            // Arguments are positional and follow the constructor order, which matches the write
            // order; the readString()!! calls hold because the String fields are non-null, so null
            // is never written for them.
            return CardRecordEntity(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                arrayListOf<com.dorromex.youchelai.card.entity.ServiceEntity>().apply {
                    // A null from readParcelable is dropped, so the rebuilt list can be shorter
                    // than the count written; the loop still runs the full count, which keeps the
                    // later fields aligned.
                    repeat(parcel.readInt()) {
                        parcel.readParcelable<com.dorromex.youchelai.card.entity.ServiceEntity>(
                            CardRecordEntity::class.java.classLoader
                        )?.let {
                            add(it)
                        }
                    }
                },
                parcel.readInt(),
                arrayListOf<RefundServiceEntity>().apply {
                    repeat(parcel.readInt()) {
                        add(RefundServiceEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<ServiceEntity>().apply {
                    // The unqualified ServiceEntity here resolves to the nested
                    // CardRecordEntity.ServiceEntity, matching the type written for
                    // canRefundService.
                    repeat(parcel.readInt()) {
                        add(ServiceEntity.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CardRecordEntity?> {
            return arrayOfNulls(size)
        }
    }

    data class ServiceEntity(
        @SerializedName("c3_id")
        var id: Int = 0,
        @SerializedName("service_name")
        var name: String = "",
        var pricing: Int = 0,
        var num: Int = 0,
        @SerializedName("is_product")
        var isProduct: Int = 0,
        var refundNum: Int = 0
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Six fields are written in constructor order because createFromParcel reads them back
         * positionally.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(id)
                writeString(name)
                writeInt(pricing)
                writeInt(num)
                writeInt(isProduct)
                writeInt(refundNum)
            }
        }

        /**
         * Computed on each read and never parcelled: a tag is added only when pricing is at or
         * above PricingEnum.PURE_HOUR.pricing, [商品] if isProduct.isTrue() holds, else [工时费]; e.g.
         * name Wash, qualifying pricing, product flag gives Wash[商品], while below the threshold
         * the bare name is returned.
         */
        val formatName: String
            get() = buildString {
                append(name)
                if (pricing >= PricingEnum.PURE_HOUR.pricing) {
                    append(if (isProduct.isTrue()) "[商品]" else "[工时费]")
                }
            }

        companion object CREATOR : Parcelable.Creator<ServiceEntity> {
            override fun createFromParcel(parcel: Parcel): ServiceEntity {
                return ServiceEntity(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ServiceEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One refund batch: the clerk who made it, the operate time, and the service lines it
     * returned.
     */
    data class RefundServiceEntity(
        @SerializedName("clerk_id")
        var clerkId: Int = 0,
        @SerializedName("clerk_name")
        var clerkName: String = "",
        @SerializedName("operate_time")
        var operateTime: Long = 0,
        var list: ArrayList<ServiceEntity> = arrayListOf()
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(clerkId)
                writeString(clerkName)
                writeLong(operateTime)
                // Size prefix, then each ServiceEntity inline, matching the repeat loop in
                // createFromParcel.
                writeInt(list.size)
                list.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<RefundServiceEntity> {
            override fun createFromParcel(parcel: Parcel): RefundServiceEntity {
                return RefundServiceEntity(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    arrayListOf<ServiceEntity>().apply {
                        repeat(parcel.readInt()) {
                            add(ServiceEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<RefundServiceEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
