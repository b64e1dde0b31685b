/*
 * Star level record holding an id, a name and a list of BadgeEntity, made Parcelable. The list is
 * sent as a count followed by one nested parcelable per badge. createFromParcel reads the count
 * first to know how many badges to rebuild, so a count of 0 gives an empty list.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

data class StarLevelEntity(
    /// 等级代码
    var id: Int = 0,
    /// 等级名
    var name: String = "",
    var badge: ArrayList<BadgeEntity> = arrayListOf()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StarLevelEntity> {
        override fun createFromParcel(parcel: Parcel): StarLevelEntity {
            return StarLevelEntity(
                parcel.readInt(), parcel.readString()!!,
                parcel.readInt().let { count ->
                    ArrayList<BadgeEntity>(count).apply {
                        repeat(count) {
                            // Each badge must read back non-null or the !! throws.
                            add(parcel.readParcelable(BadgeEntity::class.java.classLoader)!!)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<StarLevelEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // The size goes first so the reader knows how many records follow.
        parcel.writeInt(badge.size)
        badge.forEach {
            parcel.writeParcelable(it, flags)
        }
    }
}
