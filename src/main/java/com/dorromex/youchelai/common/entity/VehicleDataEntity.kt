/*
 * Holds one vehicle's statistics, decoded from JSON through the Gson names, and carries them
 * across Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * putting each list's size before its elements, and VehicleDataCreator reads them back in that
 * same order into a default-built entity. Adding or reordering a field therefore means changing
 * both sides together. The nested label, tag and order entities write and read themselves through
 * their own writeToParcel and CREATOR.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.lib.util.PriceFormatter
import com.google.gson.annotations.SerializedName

data class VehicleDataEntity(
    @SerializedName("enter_num")
    var enterNum: Int = 0,
    var frequency: Double = 0.0,
    @SerializedName("cross_index")
    var crossIndex: Int = 0,
    @SerializedName("business_num")
    var businessNum: Int = 0,
    var label: ArrayList<VehicleLabelEntity> = arrayListOf(),
    @SerializedName("tag_name")
    var tagName: ArrayList<TagEntity> = arrayListOf(),
    var order: VehicleOrderEntity = VehicleOrderEntity(),
    @SerializedName("show_order")
    var showOrder: Int = 0,
    @SerializedName("show_vehicle_count")
    var showVehicleCount: Int = 0,
    @SerializedName("show_bussiness")
    var showBusiness: Int = 0,
    @SerializedName("show_new_customer")
    var showNewCustomer: Int = 0,
    @SerializedName("show_order_in_service")
    var showOrderInService: Int = 0,
    @SerializedName("consume_amount")
    var consumeAmount: Int = 0
) : Parcelable {
    /**
     * Scales frequency by 100 and truncates toward zero before formatting, so 2.567 becomes 256
     * and -0.019 becomes -1.
     */
    val frequencyStr: String
        get() = PriceFormatter.format(frequency.times(100).toInt())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(enterNum)
        dest.writeDouble(frequency)
        dest.writeInt(crossIndex)
        dest.writeInt(businessNum)
        // The count comes first so the creator knows how many elements to read. An empty list
        // writes 0 and no elements.
        dest.writeInt(label.size)
        label.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(tagName.size)
        tagName.forEach { it.writeToParcel(dest, flags) }
        // No null marker is written because order is non-null. The creator therefore always reads
        // one VehicleOrderEntity at this point.
        order.writeToParcel(dest, flags)
        dest.writeInt(showOrder)
        dest.writeInt(showVehicleCount)
        dest.writeInt(showBusiness)
        dest.writeInt(showNewCustomer)
        dest.writeInt(showOrderInService)
        dest.writeInt(consumeAmount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleDataEntity> = VehicleDataCreator()
    }

    class VehicleDataCreator : Parcelable.Creator<VehicleDataEntity> {
        override fun createFromParcel(source: Parcel): VehicleDataEntity {
            // Each default is overwritten below, so the defaults only matter for fields the parcel
            // does not carry, and there are none.
            val entity = VehicleDataEntity()

            entity.enterNum = source.readInt()
            entity.frequency = source.readDouble()
            entity.crossIndex = source.readInt()
            entity.businessNum = source.readInt()
            val labelSize = source.readInt()
            // Presizes the list to the stored count. A count of 0 gives an empty list and the
            // repeat runs zero times.
            entity.label = ArrayList(labelSize)
            repeat(labelSize) {
                entity.label.add(VehicleLabelEntity.CREATOR.createFromParcel(source))
            }
            val tagNameSize = source.readInt()
            entity.tagName = ArrayList(tagNameSize)
            repeat(tagNameSize) {
                entity.tagName.add(TagEntity.CREATOR.createFromParcel(source))
            }
            // This must follow both lists, matching where writeToParcel placed order.
            entity.order = VehicleOrderEntity.CREATOR.createFromParcel(source)
            entity.showOrder = source.readInt()
            entity.showVehicleCount = source.readInt()
            entity.showBusiness = source.readInt()
            entity.showNewCustomer = source.readInt()
            entity.showOrderInService = source.readInt()
            entity.consumeAmount = source.readInt()
            return entity
        }

        override fun newArray(size: Int): Array<VehicleDataEntity?> {
            return arrayOfNulls(size)
        }

    }

    data class TagEntity(
        var type: Int = 0,
        var value: String = ""
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            dest.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TagEntity> = TagEntityCreator()

            /**
             * These are the known values for TagEntity.type. GROUP is the only negative one.
             */
            const val TOTAL_ORDER_NUM = 1
            const val RFM = 3
            const val SPECIAL_CUSTOMER = 7
            const val CUSTOMER_LIFECYCLE = 2
            const val GROUP = -1
            const val CLV = 4
            const val VEHICLE_COMPLETENESS = 5
            const val VEHICLE_TAG = 6

        }
        class TagEntityCreator : Parcelable.Creator<TagEntity> {
            override fun createFromParcel(source: Parcel): TagEntity {
                val entity = TagEntity()
                entity.type = source.readInt()
                // readString can return null, so the fallback to an empty string keeps value
                // non-null.
                entity.value = source.readString() ?: ""
                return entity
            }

            override fun newArray(size: Int): Array<TagEntity?> {
                return arrayOfNulls(size)
            }

        }
    }
}
