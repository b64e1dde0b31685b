/*
 * Holds one special-time pricing rule, with nested time-type, time-range, service and item
 * objects, read from JSON through the snake_case keys in the SerializedName annotations. The rule
 * can build a display label for its time condition and can be passed through an Android Parcel.
 * Each writeToParcel writes its fields in a fixed order, and the matching CREATOR reads them back
 * in exactly that order. Nested objects are written inline, and each list is written as its size
 * followed by its elements. Any change to one side of this pairing must be repeated on the other.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.base.BaseEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.google.gson.annotations.SerializedName

/**
 * Constructor defaults give empty nested objects and lists, so an instance built without arguments
 * can call getSpecialTime without null checks.
 */
data class SpecialTimePriceEntity(
    var shop: Int = 0,
    var status: Int = 0,
    @SerializedName("time_type")
    var timeType: TimeTypeEntity = TimeTypeEntity(),
    @SerializedName("float_type")
    var floatType: Int = 0,
    @SerializedName("float_value")
    var floatValue: Int = 0,
    var services: ArrayList<ServiceEntity> = ArrayList()
) : BaseEntity(), Parcelable {

    /**
     * Checks the conditions in priority order and returns the first match: weekend, then holiday,
     * then custom time range, then custom date range. For example, with a weekend flag set and
     * customerTime 09:00–12:00, it returns the weekend label. It returns an empty string when
     * nothing matches.
     */
    fun getSpecialTime(): String {
        if (timeType.weekend.isTrue()) {
            return "周末"
        } else if (timeType.holiday.isTrue()) {
            return "法定节假日"
        } else if (timeType.customerTime.startTime.isNotEmpty() && timeType.customerTime.endTime.isNotEmpty()) {
            return "${timeType.customerTime.startTime}-${timeType.customerTime.endTime}"
        } else if (timeType.customerDate.startTime.isNotEmpty() && timeType.customerDate.endTime.isNotEmpty()) {
            return "${timeType.customerDate.startTime}-${timeType.customerDate.endTime}"
        }
        return ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in this order: shop, status, timeType, floatType, floatValue, then the services count
     * and each service. The CREATOR at the bottom of this class reads in the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(shop)
        dest.writeInt(status)
        // Writes timeType's fields directly into this parcel with no type header. The reader must
        // therefore call TimeTypeEntity.CREATOR at this same position.
        timeType.writeToParcel(dest, flags)
        dest.writeInt(floatType)
        dest.writeInt(floatValue)
        // The size prefix tells the reader how many services follow. A size of 0 reads back as an
        // empty list.
        dest.writeInt(services.size)
        services.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    /**
     * Holds weekend and holiday as Int flags plus two optional ranges, which getSpecialTime checks
     * in that order.
     */
    data class TimeTypeEntity(
        var weekend: Int = 0,
        var holiday: Int = 0,
        @SerializedName("customer_time")
        var customerTime: TimeRangeEntity = TimeRangeEntity(),
        @SerializedName("customer_date")
        var customerDate: TimeRangeEntity = TimeRangeEntity()
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes weekend, holiday, customerTime, customerDate. This sequence is mirrored by
         * createFromParcel below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(weekend)
            dest.writeInt(holiday)
            customerTime.writeToParcel(dest, flags)
            customerDate.writeToParcel(dest, flags)
        }

        data class TimeRangeEntity(
            @SerializedName("start_time")
            var startTime: String = "",
            @SerializedName("end_time")
            var endTime: String = ""
        ) : Parcelable {

            /**
             * A range where only one end is filled counts as empty.
             */
            fun isNotEmpty(): Boolean {
                return startTime.isNotEmpty() && endTime.isNotEmpty()
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes start then end. The CREATOR reads them back as non-null strings with !!, so a
             * null read there throws.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(startTime)
                dest.writeString(endTime)
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<TimeRangeEntity> =
                    object : Parcelable.Creator<TimeRangeEntity> {
                        override fun createFromParcel(parcel: Parcel): TimeRangeEntity {
                            return TimeRangeEntity(
                                parcel.readString()!!,
                                parcel.readString()!!
                            )
                        }

                        override fun newArray(size: Int): Array<TimeRangeEntity?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<TimeTypeEntity> =
                object : Parcelable.Creator<TimeTypeEntity> {
                    // Reads the two Int flags first, then two ranges in the same start/end layout
                    // that writeToParcel produced.
                    override fun createFromParcel(parcel: Parcel): TimeTypeEntity {
                        return TimeTypeEntity(
                            parcel.readInt(),
                            parcel.readInt(),
                            TimeRangeEntity.CREATOR.createFromParcel(parcel),
                            TimeRangeEntity.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<TimeTypeEntity?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    data class ServiceEntity(
        @SerializedName("c3_id")
        var c3Id: Int = 0,
        @SerializedName("c3_name")
        var c3Name: String = "",
        var items: ArrayList<ItemEntity> = ArrayList(),
        @SerializedName("man_hour")
        var manHour: Int = 0,
        var commodity: Int = 0
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes c3Id, c3Name, the item count and items, then manHour and commodity. Because the
         * items come before manHour, the reader must consume every item before reading manHour.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(c3Id)
            dest.writeString(c3Name)
            dest.writeInt(items.size)
            items.forEach {
                it.writeToParcel(dest, flags)
            }
            dest.writeInt(manHour)
            dest.writeInt(commodity)
        }

        data class ItemEntity(
            @SerializedName("item_id")
            var itemId: Int = 0,
            @SerializedName("item_name")
            var itemName: String = ""
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes itemId then itemName, the order ItemEntity.CREATOR expects.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(itemId)
                dest.writeString(itemName)
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<ItemEntity> =
                    object : Parcelable.Creator<ItemEntity> {
                        override fun createFromParcel(parcel: Parcel): ItemEntity {
                            return ItemEntity(
                                parcel.readInt(),
                                parcel.readString()!!
                            )
                        }

                        override fun newArray(size: Int): Array<ItemEntity?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ServiceEntity> =
                object : Parcelable.Creator<ServiceEntity> {
                    // Reads c3Id and c3Name, then the item count. It pre-sizes the list to that
                    // count and reads that many items, then reads manHour and commodity from the
                    // bytes that follow.
                    override fun createFromParcel(parcel: Parcel): ServiceEntity {
                        return ServiceEntity(
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readInt().let { size ->
                                ArrayList<ItemEntity>(size).apply {
                                    repeat(size) {
                                        add(ItemEntity.CREATOR.createFromParcel(parcel))
                                    }
                                }
                            },
                            parcel.readInt(),
                            parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<ServiceEntity?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SpecialTimePriceEntity> =
            object : Parcelable.Creator<SpecialTimePriceEntity> {
                // Mirrors writeToParcel: two Ints, an inline TimeTypeEntity, two more Ints, then a
                // size-prefixed list of services. With a count of 2, it reads two whole
                // ServiceEntity blocks, each including its own items.
                override fun createFromParcel(parcel: Parcel): SpecialTimePriceEntity {
                    return SpecialTimePriceEntity(
                        parcel.readInt(),
                        parcel.readInt(),
                        TimeTypeEntity.CREATOR.createFromParcel(parcel),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt().let { size ->
                            ArrayList<ServiceEntity>(size).apply {
                                repeat(size) {
                                    add(ServiceEntity.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    )
                }

                // Returns an array of nulls of the requested size, as Parcelable.Creator requires
                // for array creation.
                override fun newArray(size: Int): Array<SpecialTimePriceEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
