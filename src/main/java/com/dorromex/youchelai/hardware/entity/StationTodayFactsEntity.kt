/*
 * Holds a station's daily facts as parsed from JSON, with Gson mapping each SerializedName key to
 * a property. The root has a station-wide overview and a list of workstations, and each
 * workstation has cameras, its own overview and a vehicle. The workstation types implement
 * Parcelable so that a WorkStationEntity can be written to a Parcel and rebuilt from it. The root
 * and StationOverviewEntity are not Parcelable. Each writeToParcel writes its fields in exactly
 * the order its Parcel constructor reads them back, and nested objects are written inline, so the
 * whole workstation becomes one flat, ordered sequence in the parcel.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Root of the parsed payload. It is not Parcelable, so only its individual workstation entries can
 * travel through a Parcel.
 */
data class StationTodayFactsEntity(
    @SerializedName("overview")
    var overview: StationOverviewEntity,
    @SerializedName("workstation")
    var workstation: ArrayList<WorkStationEntity>
) {

    /**
     * isSelected has no SerializedName, so Gson matches it by its field name. It is still parceled
     * last, which keeps the selection state across a Parcel round trip.
     */
    data class WorkStationEntity(
        @SerializedName("workstation_id")
        var workstationId: Int = 0,
        @SerializedName("name")
        var name: String = "",
        @SerializedName("using")
        var using: Int = 0,
        @SerializedName("camera")
        var camera: ArrayList<CameraEntity>,
        @SerializedName("overview")
        var overview: WorkStationOverviewEntity,
        @SerializedName("vehicle")
        var vehicle: WorkStationVehicleEntity,
        var isSelected: Boolean = false
    ) : Parcelable {

        /**
         * Parcel layout is name, then status, then sn, and the constructor below must read them in
         * that same order.
         */
        data class CameraEntity(
            @SerializedName("name")
            var name: String = "",
            @SerializedName("status")
            var status: Int = 0,
            @SerializedName("sn")
            var sn: String = ""
        ): Parcelable {
            /**
             * The !! on each readString throws if the parcel holds a null string. The matching
             * writes come from non-null String properties, so a parcel produced by writeToParcel
             * never holds one.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                parcel.writeInt(status)
                parcel.writeString(sn)
            }

            override fun describeContents(): Int = 0

            /**
             * The companion is named CREATOR so the class exposes the static CREATOR field that
             * Parcel-based unpacking looks up.
             */
            companion object CREATOR : Parcelable.Creator<CameraEntity> {
                override fun createFromParcel(parcel: Parcel): CameraEntity = CameraEntity(parcel)

                override fun newArray(size: Int): Array<CameraEntity?> = arrayOfNulls(size)
            }
        }

        /**
         * Per-workstation counterpart of the station overview, parceled as four ints in
         * declaration order.
         */
        data class WorkStationOverviewEntity(
            @SerializedName("vehicle")
            var vehicle: Int = 0,
            @SerializedName("total_vehicle")
            var totalVehicle: Int = 0,
            @SerializedName("usage_rate")
            var usageRate: Int = 0, // 使用率
            @SerializedName("construction_efficiency")
            var constructionEfficiency: Int = 0, // 施工效率
        ): Parcelable {
            /**
             * Reads vehicle, totalVehicle, usageRate and constructionEfficiency positionally.
             * Swapping any two writes below would silently swap these values, because every field
             * is an Int.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(vehicle)
                parcel.writeInt(totalVehicle)
                parcel.writeInt(usageRate)
                parcel.writeInt(constructionEfficiency)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<WorkStationOverviewEntity> {
                override fun createFromParcel(parcel: Parcel): WorkStationOverviewEntity =
                    WorkStationOverviewEntity(parcel)

                override fun newArray(size: Int): Array<WorkStationOverviewEntity?> =
                    arrayOfNulls(size)
            }
        }

        data class WorkStationVehicleEntity(
            @SerializedName("plate_no")
            var plateNo: String = "", // 车牌
            @SerializedName("brand_img")
            var brandImg: String = "",
            @SerializedName("series")
            var series: String = "", // 车款
            @SerializedName("usage_time")
            var usageTime: Long = 0L,// 使用时长
            @SerializedName("access_time")
            var accessTime: Long = 0L,// 准入时长
            @SerializedName("no_order")
            var noOrder: Int = 0, // 未下单
            @SerializedName("no_uniforms")
            var noUniforms: Int = 0,
            @SerializedName("employee")
            var employee: ArrayList<String>,
        ): Parcelable {
            /**
             * The cast needs createStringArrayList to return a list. writeStringList always writes
             * one here, because employee is a non-null property.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList() as ArrayList<String>
            )

            /**
             * Layout is three strings, two longs, two ints, then the employee string list. The
             * constructor above mirrors this sequence.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(plateNo)
                parcel.writeString(brandImg)
                parcel.writeString(series)
                parcel.writeLong(usageTime)
                parcel.writeLong(accessTime)
                parcel.writeInt(noOrder)
                parcel.writeInt(noUniforms)
                parcel.writeStringList(employee)
            }

            override fun describeContents(): Int  = 0

            companion object CREATOR : Parcelable.Creator<WorkStationVehicleEntity> {
                override fun createFromParcel(parcel: Parcel): WorkStationVehicleEntity =
                    WorkStationVehicleEntity(parcel)

                override fun newArray(size: Int): Array<WorkStationVehicleEntity?> =
                    arrayOfNulls(size)
            }
        }

        /**
         * Reads in the same order that writeToParcel writes: id, name, using, the camera list,
         * overview, vehicle, and the selected flag.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            ArrayList<CameraEntity>().apply {
                // The camera list is prefixed with its size. For example, a stored count of 2 is
                // followed by two camera records, each a string, an int and a string, and the
                // overview starts right after them.
                repeat(parcel.readInt()) { add(CameraEntity.createFromParcel(parcel)) }
            },
            WorkStationOverviewEntity.createFromParcel(parcel),
            WorkStationVehicleEntity.createFromParcel(parcel),
            parcel.readInt() != 0
        )

        /**
         * Nested objects are written with their own writeToParcel and no type header. Reading them
         * back therefore requires the matching createFromParcel calls in the same position, not
         * readParcelable.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(workstationId)
            parcel.writeString(name)
            parcel.writeInt(using)
            parcel.writeInt(camera.size)
            camera.forEach { it.writeToParcel(parcel, flags) }
            overview.writeToParcel(parcel, flags)
            vehicle.writeToParcel(parcel, flags)
            // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<WorkStationEntity> {
            override fun createFromParcel(parcel: Parcel): WorkStationEntity = WorkStationEntity(parcel)
            override fun newArray(size: Int): Array<WorkStationEntity?> = arrayOfNulls(size)
        }
    }

    /**
     * 工位总览
     * @property totalVehicle Int 准入的车辆
     * @property vehicle Int 正在作业
     */
    data class StationOverviewEntity(
        @SerializedName("workstation_in_use")
        var workstationInUse: Int = 0,
        @SerializedName("total_workstation")
        var totalWorkstation: Int = 0,
        @SerializedName("vehicle")
        var vehicle: Int = 0,
        @SerializedName("total_vehicle")
        var totalVehicle: Int = 0,
        @SerializedName("usage_rate")
        var usageRate: Int = 0, // 使用率
        @SerializedName("construction_efficiency")
        var constructionEfficiency: Int = 0, // 施工效率
    ) {
        /**
         * Replaces the generated data-class string. It lists all six fields under the label
         * OverViewEntity rather than the class name.
         */
        override fun toString(): String {
            return "OverViewEntity(workstationInUse=$workstationInUse, totalWorkstation=$totalWorkstation, vehicle=$vehicle, totalVehicle=$totalVehicle, usageRate=$usageRate, constructionEfficiency=$constructionEfficiency)"
        }
    }
}
