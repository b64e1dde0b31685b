/*
 * Holds one vehicle's reception record, filled by Gson through the SerializedName keys, together
 * with its list of flow entries, and passes it between Android components using hand-written
 * Parcelable code. The outer writeToParcel writes seven strings, then the entry count, then each
 * FlowEntity inline through that entry's own writeToParcel. The Parcel constructor reads the same
 * sequence back and rebuilds each entry with FlowEntity.createFromParcel. FlowEntity also turns
 * its two second counts into hour, minute and second text for display.
 */
package com.dorromex.youchelai.receptionvehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; when Gson uses
 * it, keys absent from the JSON keep these empty values.
 */
data class ReceptionVehicleFlowEntity(
    @SerializedName("style_name")
    var styleName: String = "",
    @SerializedName("style_id")
    var styleId: String = "",
    @SerializedName("plate_no")
    var plateNo: String = "",
    @SerializedName("brand_img")
    var brandImg: String = "",
    @SerializedName("series_name")
    var seriesName: String = "",
    @SerializedName("camera_img")
    var cameraImg: String = "",
    @SerializedName("is_expire")
    var isExpire: String = "",
    var flow: ArrayList<FlowEntity> = arrayListOf()
) : Parcelable {

    /**
     * One flow entry; its parcel layout is fixed by writeToParcel and its Parcel constructor,
     * which must list the fields in the same order.
     */
    data class FlowEntity(
        @SerializedName("tripartite_id")
        var tripartiteId: Int = 0,
        @SerializedName("is_tripartite")
        var tripartite: Int = 0,
        @SerializedName("tripartite_confirm")
        var tripartiteConfirm: Int = 0,
        var type: Int = 0,
        var content: String = "",
        @SerializedName("created_time")
        var createdTime: Long = 0L,
        var status: Int = 0,
        var overtime: Int = 0,
        @SerializedName("order_sn")
        var orderSn: String = "",
        @SerializedName("workstation_live_id")
        var workstationLiveId: Int = 0,
        @SerializedName("workstation_use_time")
        var workstationUseTime: Int = 0,
        @SerializedName("task_id")
        var taskId: Int = 0,
        var executor: String = "",
        @SerializedName("event_no")
        var eventNo: String = "",
        var sn: String = ""
    ) : Parcelable {
        /**
         * Reads ints, then content, then createdTime as a long, in exactly the order writeToParcel
         * writes them; moving one read shifts every later field. The !! makes a null string read
         * from the parcel throw here.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        /** [getOverTimeFormatted] as a property, the form the reception flow and its sheet read it in. */
        @get:JvmName("overTimeText")
        val overTimeFormatted: String get() = getOverTimeFormatted()

        /** [getWorkstationUseTimeFormatted] as a property, the form the reception flow reads it in. */
        @get:JvmName("workstationUseTimeText")
        val workstationUseTimeFormatted: String get() = getWorkstationUseTimeFormatted()

        /**
         * 超界时长样式化
         */
        fun getOverTimeFormatted(): String {
            val stringBuilder = StringBuilder()
            when {
                // Anything under a minute, including zero and negative values, prints as seconds
                // alone, e.g. 45 gives 45秒.
                overtime < 60 -> {
                    stringBuilder.append("${overtime}秒")
                }
                // Under an hour, 125 gives 2分5秒, while 120 drops the zero seconds and gives 2分.
                overtime in 60..3599 -> {
                    val min = overtime / 60
                    val s = overtime % 60
                    stringBuilder.append("${min}分")
                    if (s != 0) {
                        stringBuilder.append("${s}秒")
                    }
                }
                else -> {
                    // From one hour up, the whole-hour count is always printed first.
                    val h = overtime / 3600
                    stringBuilder.append("${h}时")

                    // m is the remainder after whole hours, still in seconds, not minutes.
                    val m = overtime - h * 3600
                    when (m) {
                        // An exact number of hours stops at the hour, e.g. 7200 gives 2时.
                        0 -> {
                        }
                        in 0..59 -> {
                            // A remainder under a minute skips the minute part, e.g. 3605 gives
                            // 1时5秒.
                            stringBuilder.append("${m}秒")
                        }
                        else -> {
                            val min = m / 60
                            // overtime % 60 equals m % 60 because 3600 is a multiple of 60, so
                            // 3725 gives 1时2分5秒 and 3720 gives 1时2分.
                            val s = overtime % 60
                            stringBuilder.append("${min}分")
                            if (s != 0) {
                                stringBuilder.append("${s}秒")
                            }
                        }
                    }
                }
            }
            return stringBuilder.toString()
        }

        /**
         * 工位使用时长样式化
         */
        fun getWorkstationUseTimeFormatted(): String {
            val stringBuilder = StringBuilder()
            when {
                // Same branches as getOverTimeFormatted, applied to workstationUseTime, e.g. 59
                // gives 59秒, 3725 gives 1时2分5秒.
                workstationUseTime < 60 -> {
                    stringBuilder.append("${workstationUseTime}秒")
                }
                workstationUseTime in 60..3599 -> {
                    val min = workstationUseTime / 60
                    val s = workstationUseTime % 60
                    stringBuilder.append("${min}分")
                    if (s != 0) {
                        stringBuilder.append("${s}秒")
                    }
                }
                else -> {
                    val h = workstationUseTime / 3600
                    stringBuilder.append("${h}时")

                    val m = workstationUseTime - h * 3600
                    when (m) {
                        0 -> {
                        }
                        in 0..59 -> {
                            stringBuilder.append("${m}秒")
                        }
                        else -> {
                            val min = m / 60
                            val s = workstationUseTime % 60
                            stringBuilder.append("${min}分")
                            if (s != 0) {
                                stringBuilder.append("${s}秒")
                            }
                        }
                    }
                }
            }
            return stringBuilder.toString()
        }

        /**
         * This order is the wire format the Parcel constructor reads. The outer class also calls
         * this method to write entries inline, so a new field must be added on both sides at the
         * same position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(tripartiteId)
            parcel.writeInt(tripartite)
            parcel.writeInt(tripartiteConfirm)
            parcel.writeInt(type)
            parcel.writeString(content)
            parcel.writeLong(createdTime)
            parcel.writeInt(status)
            parcel.writeInt(overtime)
            parcel.writeString(orderSn)
            parcel.writeInt(workstationLiveId)
            parcel.writeInt(workstationUseTime)
            parcel.writeInt(taskId)
            parcel.writeString(executor)
            parcel.writeString(eventNo)
            parcel.writeString(sn)
        }

        /**
         * Zero because the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR makes it the static CREATOR field Android looks up when
         * unparcelling a FlowEntity.
         */
        companion object CREATOR : Parcelable.Creator<FlowEntity> {
            override fun createFromParcel(parcel: Parcel): FlowEntity {
                return FlowEntity(parcel)
            }

            /**
             * Returns an array of nulls for the framework to fill.
             */
            override fun newArray(size: Int): Array<FlowEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the seven strings in the order writeToParcel writes them, then the flow list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        run {
            // The count written by writeToParcel says how many inline entries follow; each
            // createFromParcel call consumes exactly one entry.
            val size = parcel.readInt()
            ArrayList<FlowEntity>(size).apply {
                for (i in 0 until size) {
                    add(FlowEntity.createFromParcel(parcel))
                }
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(styleName)
        dest.writeString(styleId)
        dest.writeString(plateNo)
        dest.writeString(brandImg)
        dest.writeString(seriesName)
        dest.writeString(cameraImg)
        dest.writeString(isExpire)
        // The count goes first because entries carry no length or end marker; the reader relies on
        // it to know where the list stops.
        dest.writeInt(flow.size)
        flow.forEach {
            // Writes the entry's fields straight into this parcel rather than as a nested
            // Parcelable, matching FlowEntity.createFromParcel on the read side.
            it.writeToParcel(dest, flags)
        }
    }

    /**
     * Exposes a static CREATOR field on the outer class so Android can rebuild it from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ReceptionVehicleFlowEntity> {
        override fun createFromParcel(parcel: Parcel): ReceptionVehicleFlowEntity {
            return ReceptionVehicleFlowEntity(parcel)
        }

        override fun newArray(size: Int): Array<ReceptionVehicleFlowEntity?> {
            return arrayOfNulls(size)
        }
    }
}
