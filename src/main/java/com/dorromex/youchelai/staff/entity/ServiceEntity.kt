/*
 * Describes a service item within a three-level category path: ids and names for c1, c2, c3 and
 * the item. Gson maps the snake_case JSON keys onto these properties via @SerializedName, and the
 * Parcelable side writes and reads all eight values so the object can cross Android component
 * boundaries.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ServiceEntity(
    @SerializedName("c1_id")
    var c1Id: Int = 0,
    @SerializedName("c2_id")
    var c2Id: Int = 0,
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    @SerializedName("item_id")
    var itemId: Int = 0,
    @SerializedName("c1_name")
    var c1Name: String = "",
    @SerializedName("c2_name")
    var c2Name: String = "",
    @SerializedName("c3_name")
    var c3Name: String = "",
    @SerializedName("item_name")
    var itemName: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Four Ints and four Strings go in constructor order. createFromParcel reads them by
            // position, so this sequence must not change.
            writeInt(c1Id)
            writeInt(c2Id)
            writeInt(c3Id)
            writeInt(itemId)
            writeString(c1Name)
            writeString(c2Name)
            writeString(c3Name)
            writeString(itemName)
        }
    }

    class ServiceEntityCreator : Parcelable.Creator<ServiceEntity> {
        override fun createFromParcel(parcel: Parcel): ServiceEntity {
            // The !! on each readString() throws NullPointerException if a null string is read;
            // writeToParcel never writes null here, since all four String properties are non-null.
            return ServiceEntity(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ServiceEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceEntity> = ServiceEntityCreator()
    }
}
