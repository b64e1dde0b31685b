/*
 * Carries type, price and time integers plus a list of ConditionServiceEntity, and writes them to
 * a Parcel and rebuilds them in the same fixed order. The nested list is written as a count
 * followed by each element's own parcel data, and is read back by looping that count.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable

data class ConditionsEntity(
    var type: Int = 0,
    var price: Int = 0,
    var time: Int = 0,
    var service: ArrayList<ConditionServiceEntity> = arrayListOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConditionsEntity> {
            override fun createFromParcel(source: Parcel): ConditionsEntity {
                return ConditionsEntity(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    ArrayList<ConditionServiceEntity>().apply {
                        val size = source.readInt()
                        for (index in 0 until size) {
                            add(ConditionServiceEntity.CREATOR.createFromParcel(source))
                        }
                    })
            }

            override fun newArray(size: Int): Array<ConditionsEntity?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.type)
        dest.writeInt(this.price)
        dest.writeInt(this.time)
        // The size prefix tells createFromParcel how many elements to read. For example, two
        // services write 2 and then their fields, and the reader loops exactly twice.
        dest.writeInt(this.service.size)
        this.service.forEach { it.writeToParcel(dest, flags) }
    }
}
