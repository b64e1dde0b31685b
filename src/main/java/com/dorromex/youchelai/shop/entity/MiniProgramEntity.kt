/*
 * Holds a shop mini-program's configuration, mapped by Gson from snake_case JSON keys and passed
 * between Android components as a Parcelable. writeToParcel writes the scalar fields in
 * declaration order and writes each list as its size followed by its elements. The Parcel
 * constructor reads everything back in exactly that order, so the two must always change together.
 * CREATOR sends Android's unparceling through that constructor.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class MiniProgramEntity(
    var id: Int = -1,
    @SerializedName("business_status")
    var state: Int = 0,
    @SerializedName("business_logo")
    var businessLogo: String = "",
    var theme: Int = 0,
    @SerializedName("advertise_status")
    var advertiseStatus: Int = 0,
    @SerializedName("advertise_paths")
    var advertiseList: ArrayList<AdvertiseEntity> = arrayListOf(),
    var uuid: String = "",
    @SerializedName("updated_at")
    var updatedAt: Long = 0,
    @SerializedName("icon_navigator_layout")
    var iconNavigatorLayout: ArrayList<Int> = arrayListOf(),
    @SerializedName("icon_navigator")
    var iconNavigator: ArrayList<IconEntity> = arrayListOf(),
    @SerializedName("icon_navigator_list")
    var iconNavigatorList: ArrayList<IconEntity> = arrayListOf(),
    @SerializedName("service_navigator")
    var serviceNavigator: ArrayList<IconEntity> = arrayListOf(),
    var discover: Int = 0
) : Parcelable {
    /**
     * Each read must match the position of the corresponding write in writeToParcel, or every
     * later field shifts. The !! throws if the parcel holds a null string at that slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        arrayListOf<AdvertiseEntity>().apply {
            // Reads the count prefix, then that many records, so a stored count of 2 reads two
            // AdvertiseEntity records in a row.
            repeat(parcel.readInt()) {
                add(AdvertiseEntity.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readLong(),
        arrayListOf<Int>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        },
        arrayListOf<IconEntity>().apply {
            repeat(parcel.readInt()) {
                // parcelableCreator looks up IconEntity's Parcelable.Creator. The three icon lists
                // use identical loops and are told apart only by their order.
                add(parcelableCreator<IconEntity>().createFromParcel(parcel))
            }
        },
        arrayListOf<IconEntity>().apply {
            repeat(parcel.readInt()) {
                add(parcelableCreator<IconEntity>().createFromParcel(parcel))
            }
        },
        arrayListOf<IconEntity>().apply {
            repeat(parcel.readInt()) {
                add(parcelableCreator<IconEntity>().createFromParcel(parcel))
            }
        },
        parcel.readInt()) {
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(state)
        parcel.writeString(businessLogo)
        parcel.writeInt(theme)
        parcel.writeInt(advertiseStatus)
        // Writes the size first so the reader knows how many elements follow; an empty list writes
        // only 0.
        parcel.writeInt(advertiseList.size)
        advertiseList.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(uuid)
        parcel.writeLong(updatedAt)
        // Layout integers are written inline after their count, with no per-item wrapper.
        parcel.writeInt(iconNavigatorLayout.size)
        iconNavigatorLayout.forEach { item ->
            parcel.writeInt(item)
        }
        parcel.writeInt(iconNavigator.size)
        iconNavigator.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(iconNavigatorList.size)
        iconNavigatorList.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(serviceNavigator.size)
        serviceNavigator.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        // discover is written last, matching the constructor's final readInt.
        parcel.writeInt(discover)
    }

    /**
     * Returns 0 because no special objects, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when unparceling, and newArray supplies
     * null-filled arrays for typed array reads.
     */
    companion object CREATOR : Parcelable.Creator<MiniProgramEntity> {
        override fun createFromParcel(parcel: Parcel): MiniProgramEntity {
            return MiniProgramEntity(parcel)
        }

        override fun newArray(size: Int): Array<MiniProgramEntity?> {
            return arrayOfNulls(size)
        }
    }
}
