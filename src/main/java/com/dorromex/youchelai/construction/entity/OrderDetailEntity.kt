/*
 * Holds one construction order's details as Gson parses them from JSON using the SerializedName
 * keys, and carries them between Android components as a Parcelable. Derived getters turn raw ids,
 * state and timestamps into flags and display text through DateFormatter. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep: each writes or reads every field in constructor
 * order, and each list is framed by its size.
 */
package com.dorromex.youchelai.construction.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorromex.lib.util.DateFormatter

/**
 * Every parameter has a default, so a no-argument constructor exists and fields missing from the
 * JSON keep these defaults. Note that deleteTime is read from "update_time" and deleteReason from
 * "cause".
 */
data class OrderDetailEntity(
    @SerializedName("construction_img")
    var construction: Int = 0,
    @SerializedName("c1_id")
    var c1Id: Int = 0,
    @SerializedName("c1_name")
    var c1Name: String = "",
    @SerializedName("c2_id")
    var c2Id: Int = 0,
    @SerializedName("c2_name")
    var c2Name: String = "",
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    @SerializedName("c3_name")
    var c3Name: String = "",
    @SerializedName("c3_icon")
    var c3Icon: String = "",
    var skus: SkuEntity = SkuEntity(),
    var level: String = "",
    @SerializedName("technician_name")
    var technicianName: String = "",
    var state: Int = 0,
    @SerializedName("finished_time")
    var finishedTime: Long = 0,
    @SerializedName("is_delete")
    var isDelete: Int = 0,
    @SerializedName("update_time")
    var deleteTime: Long = 0,
    @SerializedName("cause")
    var deleteReason: String = "",
    var technician: ArrayList<TechnicianEntity> = arrayListOf(),
    var pricing: Int = 0,
    var commodity: ArrayList<CommodityEntity> = arrayListOf(),
    @SerializedName("split_name")
    var splitName: String = "",
    @SerializedName("split_type")
    var splitType: Int = 0,
    @SerializedName("scheduling_start")
    var schedulingStart: Long = 0L,
    @SerializedName("scheduling_end")
    var schedulingEnd: Long = 0L,
    var vehicle: VehicleEntity = VehicleEntity(),
    var remark: String = "",
    @SerializedName("order_sn")
    var orderSn: String = "",
    @SerializedName("order_type")
    var orderType: Int = 0,
 ) : Parcelable {

    // True only when c3Id is 11006 or 11007 and state is anything but 3. For example, c3Id 11006
    // with state 3 gives false.
    val canDeleteOrder: Boolean
        get() = (c3Id == 11006 || c3Id == 11007) && state != 3


    // Both ends must be positive. A start of 100 with an end of 0 reports no schedule.
    val hasScheduleTime: Boolean
        get() = schedulingStart > 0 && schedulingEnd > 0

    // Zero timestamps are still formatted, so hasScheduleTime is what tells whether this text
    // describes a real schedule.
    val formatScheduleTime: String
        get() = "排班时间：" + DateFormatter.formatDateTime(schedulingStart) + " - " + DateFormatter.formatDateTime(schedulingEnd)

    // Also true when both values are 0, that is, when no schedule is set at all.
    val schedulingTimeSame: Boolean
        get() = schedulingStart == schedulingEnd

    val formattedFinishedTime: String
        get() = DateFormatter.formatDateTime(finishedTime)

    val formattedDeleteTime: String
        get() = DateFormatter.formatDateTime(deleteTime)


    override fun describeContents(): Int = 0

    // This order defines the parcel layout that createFromParcel reads back. Adding, removing or
    // reordering a field here needs the same change there.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(construction)
            writeInt(c1Id)
            writeString(c1Name)
            writeInt(c2Id)
            writeString(c2Name)
            writeInt(c3Id)
            writeString(c3Name)
            writeString(c3Icon)
            // skus is written inline with no class header, so the reader rebuilds it through
            // SkuEntity.CREATOR rather than readParcelable.
            skus.writeToParcel(dest, flags)
            writeString(level)
            writeString(technicianName)
            writeInt(state)
            writeLong(finishedTime)
            writeInt(isDelete)
            writeLong(deleteTime)
            writeString(deleteReason)
            // The size prefix tells the reader how many records follow. Two technicians write 2
            // and then two inline records.
            writeInt(technician.size)
            technician.forEach {
                it.writeToParcel(dest, flags)
            }
            writeInt(pricing)
            writeInt(commodity.size)
            commodity.forEach {
                // Unlike technicians, commodities go through writeParcelable, which also records
                // class information that readParcelable resolves on the way back.
                dest.writeParcelable(it, flags)
            }
            writeString(splitName)
            writeInt(splitType)
            writeLong(schedulingStart)
            writeLong(schedulingEnd)
            dest.writeParcelable(vehicle, flags)
            writeString(remark)
            writeString(orderSn)
            writeInt(orderType)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailEntity> = object : Parcelable.Creator<OrderDetailEntity> {
            // Commodity entries are added as read, null entries included
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): OrderDetailEntity = source.run {
                // Arguments are positional and follow constructor order, which matches the write
                // order. Each readString()!! throws if a null string is read.
                OrderDetailEntity(readInt(), readInt(), readString()!!, readInt(), readString()!!, readInt(),
                    readString()!!, readString()!!, SkuEntity.CREATOR.createFromParcel(source), readString()!!, readString()!!, readInt(),
                    readLong(), readInt(), readLong(), readString()!!, readInt().let { size ->
                        ArrayList<TechnicianEntity>(size).also { list ->
                            repeat(size) {
                                list.add(TechnicianEntity.CREATOR.createFromParcel(this))
                            }
                        }
                    }, readInt(), readInt().let { size ->
                        ArrayList<CommodityEntity?>(size).also { list ->
                            repeat(size) {
                                // This class's loader resolves the commodity class recorded by
                                // writeParcelable.
                                list.add(readParcelable(OrderDetailEntity::class.java.classLoader))
                            }
                        }
                    } as ArrayList<CommodityEntity>, readString()!!, readInt(), readLong(), readLong(), readParcelable<VehicleEntity>(OrderDetailEntity::class.java.classLoader)!!,
                    readString()!!, readString()!!, readInt())
            }

            // Returns an all-null array of the requested size, for the framework to fill.
            override fun newArray(size: Int): Array<OrderDetailEntity?> = arrayOfNulls(size)
        }
    }
}
