/*
 * Holds a second-level service category: id, name, nested C3Service entries and a selection
 * status. Gson fills the list from c3_service, and Parcel carries the whole object. Both
 * directions use the same order: id, name, child count and children, then status.
 */
package com.dorromex.youchelai.inventory.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class C2Service(
    var id: Int = 0,
    var name: String = "",
    @SerializedName("c3_service")
    var c3Service: ArrayList<C3Service> = arrayListOf(),
    var status: CategoryStatusEnum = CategoryStatusEnum.UNSELECTED_ALL,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(c3Service.size)
        c3Service.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The status travels as its constant name and is written last, matching the last argument
        // read in createFromParcel.
        parcel.writeString(status.name)
    }

    companion object CREATOR : Parcelable.Creator<C2Service> {
        override fun createFromParcel(parcel: Parcel): C2Service {
            return C2Service(
                parcel.readInt(),
                parcel.readString()!!,
                arrayListOf<C3Service>().apply {
                    repeat(parcel.readInt()) {
                        add(C3Service.CREATOR.createFromParcel(parcel))
                    }
                },
                CategoryStatusEnum.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<C2Service?> {
            return arrayOfNulls(size)
        }
    }

}
