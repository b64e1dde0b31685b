/*
 * Holds one device record with its type, serial, shop location, state, area, model and a UI
 * selection flag, filled by Gson from the JSON keys given by SerializedName and passed between
 * components as a Parcel. writeToParcel writes the fields in constructor order and nests the area
 * through its own writeToParcel. CameraPrinterEntityCreator reads them back in that same order,
 * relying on Kotlin's left-to-right argument evaluation. Adding, removing or reordering a field
 * requires the same change in both places.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CameraPrinterEntity(
    @SerializedName("ec_type")
    var ecType: Int = 0,

    var type: Int = 0,

    var sn: String = "",

    @SerializedName("shop_location")
    var shopLocation: String = "",

    var state: Int = 0,

    @SerializedName("is_show")
    var isShow: Int = 0,

    @SerializedName("ec_id")
    var ecId: Int = 0,

    @SerializedName("ec_sn")
    var ecSn: String = "",

    @SerializedName("ec_name")
    var ecName: String = "",

    var area: CameraAreasEntity = CameraAreasEntity(),

    var model: String = "",

    @SerializedName("default_recognition_camera")
    var defaultRecognitionCamera: Int = 0,

    var position: Int = 0,

    var isSelected: Boolean = false
) : Parcelable {
    class CameraPrinterEntityCreator : Parcelable.Creator<CameraPrinterEntity> {
        override fun createFromParcel(parcel: Parcel): CameraPrinterEntity {
            // The string reads are asserted non-null because writeToParcel only writes non-null
            // String properties; a parcel that carries a null string at any of these positions
            // would throw here.
            return CameraPrinterEntity(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                CameraAreasEntity.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }
        override fun newArray(size: Int): Array<CameraPrinterEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(ecType)
        writeInt(type)
        writeString(sn)
        writeString(shopLocation)
        writeInt(state)
        writeInt(isShow)
        writeInt(ecId)
        writeString(ecSn)
        writeString(ecName)
        // The area's fields are written inline at this position, and the creator reads them back
        // at the same point through CameraAreasEntity.CREATOR.
        area.writeToParcel(this, flags)
        writeString(model)
        writeInt(defaultRecognitionCamera)
        writeInt(position)
        // A Boolean travels as an int here: true is written as 1, and on reading, any nonzero
        // value becomes true.
        writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraPrinterEntity> = CameraPrinterEntityCreator()
    }
}
