/*
 * Holds camera-monitor settings that Gson fills from JSON keys given by SerializedName, and lets
 * Android components pass them along as a Parcel. writeToParcel writes the camera list as a count
 * followed by each entry. It then writes the workstation number, the nested ConfigEntity and the
 * three remaining counters. CameraMonitorConfigCreator reads back this same sequence, so the
 * writer and the reader must always change together. ConfigEntity follows the same pattern for its
 * four integer fields and also formats validDuration as text.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CameraMonitorConfigEntity(
    var camera: ArrayList<CameraCategoryEntity> = arrayListOf(),

    @SerializedName("workstation_num")
    var workstationNum: Int = 0,

    @SerializedName("conf")
    var config: ConfigEntity = ConfigEntity(),

    @SerializedName("ai_box_num")
    var aiBoxNum: Int = 0,

    @SerializedName("nvr_num")
    var nvrNum: Int = 0,

    @SerializedName("all_day_push")
    var allDayPush: Int = 0
) : Parcelable {

    class CameraMonitorConfigCreator : Parcelable.Creator<CameraMonitorConfigEntity> {
        override fun createFromParcel(parcel: Parcel): CameraMonitorConfigEntity {
            // The count that writeToParcel wrote first sets the list capacity and the number of
            // loop passes; a count of zero gives an empty list.
            val size = parcel.readInt()
            val camera = ArrayList<CameraCategoryEntity>(size)
            repeat(size) {
                camera.add(CameraCategoryEntity.CREATOR.createFromParcel(parcel))
            }
            val workstationNum = parcel.readInt()
            // The nested config is read in place and uses exactly the four ints that
            // ConfigEntity.writeToParcel wrote, so the reads that follow stay aligned.
            val conf = CameraMonitorConfigEntity.ConfigEntity.CREATOR.createFromParcel(parcel)
            val aiBoxNum = parcel.readInt()
            val nvrNum = parcel.readInt()
            val allDayPush = parcel.readInt()
            return CameraMonitorConfigEntity(camera, workstationNum, conf, aiBoxNum, nvrNum, allDayPush)
        }

        override fun newArray(size: Int): Array<CameraMonitorConfigEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(camera.size)
        camera.forEach { it.writeToParcel(this, flags) }
        writeInt(workstationNum)
        config.writeToParcel(this, flags)
        writeInt(aiBoxNum)
        writeInt(nvrNum)
        writeInt(allDayPush)
    }

    data class ConfigEntity(
        @SerializedName("ws_no_order")
        var wsNoOrder: Int = 0,

        @SerializedName("ws_no_uniforms")
        var wsNoUniforms: Int = 0,

        @SerializedName("no_uniforms")
        var noUniforms: Int = 0,

        @SerializedName("valid_duration")
        var validDuration: Int = 0
    ) : Parcelable {
        /** 抽烟 warning switch (1 on), read by the station home's tips; not carried in the parcel */
        @SerializedName("ws_smoking")
        var wsSmoking: Int = 0

        class ConfigEntityCreator : Parcelable.Creator<ConfigEntity> {
            override fun createFromParcel(parcel: Parcel): ConfigEntity {
                // Kotlin evaluates arguments from left to right, so the four reads fill the
                // constructor parameters in the same order that writeToParcel wrote them.
                return ConfigEntity(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<ConfigEntity?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConfigEntity> = ConfigEntityCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(wsNoOrder)
            writeInt(wsNoUniforms)
            writeInt(noUniforms)
            writeInt(validDuration)
        }

        /**
         * Integer division drops the remainder: a validDuration of 150 gives 2, displayed as
         * 2分钟以上, and anything under 60 gives 0.
         */
        val formattedValidDuration: String
            get() = "${this.validDuration / 60}分钟以上"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraMonitorConfigEntity> = CameraMonitorConfigCreator()
    }
}
