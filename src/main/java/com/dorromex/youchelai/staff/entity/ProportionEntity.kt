/*
 * Pairs an id, c3 and item identifiers with a name and ratio; Gson fills it from JSON, where
 * @SerializedName maps the snake_case keys c3_id and item_id, and the Parcelable methods flatten
 * the same five fields in constructor order.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ProportionEntity(
    var id: Int = 0,
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    @SerializedName("item_id")
    var itemId: Int = 0,
    var name: String = "",
    var ratio: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            writeInt(c3Id)
            writeInt(itemId)
            writeString(name)
            writeInt(ratio)
        }
    }

    class ProportionEntityCreator : Parcelable.Creator<ProportionEntity> {
        override fun createFromParcel(parcel: Parcel): ProportionEntity {
            // Positional read of Int, Int, Int, String, Int; adding a field means changing both
            // this line and writeToParcel in step.
            return ProportionEntity(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ProportionEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProportionEntity> = ProportionEntityCreator()
    }
}
