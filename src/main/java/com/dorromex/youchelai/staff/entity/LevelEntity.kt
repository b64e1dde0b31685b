/*
 * Carries an id, a name and a ratio, and rebuilds itself from a Parcel by reading Int, String, Int
 * in the exact order writeToParcel writes them.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

data class LevelEntity(
    var id: Int = 0,
    var name: String = "",
    var ratio: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            writeString(name)
            writeInt(ratio)
        }
    }

    class LevelEntityCreator : Parcelable.Creator<LevelEntity> {
        override fun createFromParcel(parcel: Parcel): LevelEntity {
            return LevelEntity(parcel.readInt(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<LevelEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LevelEntity> = LevelEntityCreator()
    }
}
