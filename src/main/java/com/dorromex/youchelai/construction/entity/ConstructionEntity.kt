/*
 * Holds one construction record that Gson fills from JSON through the SerializedName keys and that
 * can be passed between Android components in a Parcel. writeToParcel and CREATOR.createFromParcel
 * are a matched pair. Every field is written and read back in one fixed order, each list goes as a
 * count followed by that many element records, and the nested vehicle goes inline. Any field
 * added, removed or reordered must be changed in both methods at once, or every later read lands
 * on the wrong values.
 */
package com.dorromex.youchelai.construction.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Every property is a mutable var with a default, so Gson and callers can build an empty instance
 * and fill it in later.
 */
class ConstructionEntity(
    var commodity: ArrayList<CommodityEntity> = arrayListOf(),
    @SerializedName("created_at")
    var createdAt: Long = 0,
    var id: Int = 0,
    @SerializedName("is_delete")
    var isDelete: Int = 0,
    @SerializedName("plate_no")
    var plateNo: String = "",
    var pricing: Int = 0,
    @SerializedName("service_icon")
    var serviceIcon: String = "",
    @SerializedName("service_name")
    var serviceName: String = "",
    @SerializedName("service_price_name")
    var servicePriceName: String = "",
    var state: Int = 0,
    @SerializedName("technician")
    var technicianList: ArrayList<TechnicianListEntity> = arrayListOf(),
    var vehicle: VehicleEntity = VehicleEntity(),
    @SerializedName("split_name")
    var splitName: String = "",
    @SerializedName("split_type")
    var splitType: Int = 0,
    @SerializedName("spec_number")
    var specNumber: String = "",
    @SerializedName("spec_name")
    var specName: String = "",
    @SerializedName("order_time")
    var orderTime: Long = 0L,
    @SerializedName("reservation_start")
    var reservationStart: Long = 0L,
    @SerializedName("reservation_end")
    var reservationEnd: Long = 0L,
    @SerializedName("scheduling_start")
    var schedulingStart: Long = 0L,
    @SerializedName("scheduling_end")
    var schedulingEnd: Long = 0L,
    @SerializedName("total_num")
    var totalNum: Int = 0

) : Parcelable {
    /**
     * Returns 0, declaring no special objects such as file descriptors in the flattened form.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConstructionEntity> {
        override fun createFromParcel(parcel: Parcel): ConstructionEntity {
            val commodity = arrayListOf<CommodityEntity>()
            // The leading int is the element count written by writeToParcel. For example, a count
            // of 2 makes repeat call the CommodityEntity creator twice, and each call consumes one
            // commodity record in sequence.
            repeat(parcel.readInt()) { commodity.add(parcelableCreator<CommodityEntity>().createFromParcel(parcel)) }
            val createdAt = parcel.readLong()
            val id = parcel.readInt()
            val isDelete = parcel.readInt()
            // The !! turns a null string read from the parcel into a NullPointerException, so each
            // string slot must hold a non-null value when written.
            val plateNo = parcel.readString()!!
            val pricing = parcel.readInt()
            val serviceIcon = parcel.readString()!!
            val serviceName = parcel.readString()!!
            val servicePriceName = parcel.readString()!!
            val state = parcel.readInt()
            val technicianList = arrayListOf<TechnicianListEntity>()
            repeat(parcel.readInt()) { technicianList.add(TechnicianListEntity.CREATOR.createFromParcel(parcel)) }
            // No count or null flag comes before the vehicle, so exactly one vehicle record is
            // always read, matching the unconditional write.
            val vehicle = VehicleEntity.CREATOR.createFromParcel(parcel)
            val splitName = parcel.readString()!!
            val splitType = parcel.readInt()
            val specNumber = parcel.readString()!!
            val specName = parcel.readString()!!
            val orderTime = parcel.readLong()
            val reservationStart = parcel.readLong()
            val reservationEnd = parcel.readLong()
            val schedulingStart = parcel.readLong()
            val schedulingEnd = parcel.readLong()
            val totalNum = parcel.readInt()
            return ConstructionEntity(
                commodity,
                createdAt,
                id,
                isDelete,
                plateNo,
                pricing,
                serviceIcon,
                serviceName,
                servicePriceName,
                state,
                technicianList,
                vehicle,
                splitName,
                splitType,
                specNumber,
                specName,
                orderTime,
                reservationStart,
                reservationEnd,
                schedulingStart,
                schedulingEnd,
                totalNum
            )
        }

        override fun newArray(size: Int): Array<ConstructionEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many commodity records follow; an empty
        // list writes just 0.
        dest.writeInt(commodity.size)
        commodity.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeLong(createdAt)
        dest.writeInt(id)
        dest.writeInt(isDelete)
        dest.writeString(plateNo)
        dest.writeInt(pricing)
        dest.writeString(serviceIcon)
        dest.writeString(serviceName)
        dest.writeString(servicePriceName)
        dest.writeInt(state)
        dest.writeInt(technicianList.count())
        technicianList.forEach {
            it.writeToParcel(dest, flags)
        }
        // The vehicle is written in place between the technicians and splitName, and this position
        // must match the read order in createFromParcel.
        vehicle.writeToParcel(dest, flags)
        dest.writeString(splitName)
        dest.writeInt(splitType)
        dest.writeString(specNumber)
        dest.writeString(specName)
        dest.writeLong(orderTime)
        dest.writeLong(reservationStart)
        dest.writeLong(reservationEnd)
        dest.writeLong(schedulingStart)
        dest.writeLong(schedulingEnd)
        dest.writeInt(totalNum)
    }
}
