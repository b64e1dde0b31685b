/*
 * Holds a vehicle's basic data (VIN, engine number, model, register date, brand and series)
 * together with a nested TopVehicleInfoEntity. Gson maps the short JSON keys to these properties
 * through @SerializedName. The class extends BaseObservable for data binding and is Parcelable.
 * writeToParcel writes the nested object and then six strings, and the creator passes them back to
 * the constructor by position.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.google.gson.annotations.SerializedName

data class VehicleBasisInfoEntity(
    var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity(),
    var vin: String = "",
    @SerializedName("fdjh")
    var engineNo: String = "",
    @SerializedName("clxh")
    var brandType: String = "",
    @SerializedName("ccdjrq")
    var registerDate: String = "",
    @SerializedName("brand_name")
    var brandName: String = "",
    @SerializedName("series_id")
    var seriesId: String = ""
) : BaseObservable(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order is a contract with createFromParcel, which fills the constructor
        // positionally. Because all six following values are strings, reordering two writeString
        // calls would swap fields without any error.
        dest.writeParcelable(topVehicleInfo, flags)
        dest.writeString(vin)
        dest.writeString(engineNo)
        dest.writeString(brandType)
        dest.writeString(registerDate)
        dest.writeString(brandName)
        dest.writeString(seriesId)
    }

    class VehicleBasisInfoEntityCreator() : Parcelable.Creator<VehicleBasisInfoEntity> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Each read is forced non-null with !!. The properties are non-null, so writeToParcel
            // never writes null for them, but a null read from any other parcel would throw here.
            VehicleBasisInfoEntity(
                readParcelable(VehicleBasisInfoEntity::class.java.classLoader)!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<VehicleBasisInfoEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleBasisInfoEntity> = VehicleBasisInfoEntityCreator()
    }

}
