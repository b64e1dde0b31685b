/*
 * Holds one change record: an id, shop and user strings, a note, a creation time in a Long and a
 * list of per-service entries with before and after surplus values. Gson maps the snake_case JSON
 * keys onto fields through SerializedName, and Parcelable lets the object travel between Android
 * components. The outer writeToParcel delegates each entry to RecordEntity.writeToParcel, and
 * ModifyRecordsCreator reads them back through RecordEntity.CREATOR, so both classes must keep
 * their write and read orders matched.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class ModifyRecordsEntity(
    var id: Int = 0,
    var shop: String = "",
    var user: String = "",
    var record: ArrayList<RecordEntity> = ArrayList(),
    var note: String = "",
    @SerializedName("created_at")
    var createdAt: Long = 0
) : Parcelable {
    /**
     * One per-service entry with two before/now pairs, one for surplus and one for man-hour
     * surplus, plus a pricing value.
     */
    data class RecordEntity(
        @SerializedName("service_id")
        var serviceId: Int = 0,
        @SerializedName("service_name")
        var serviceName: String = "",
        @SerializedName("surplus_before")
        var surplusBefore: Int = 0,
        @SerializedName("surplus_now")
        var surplusNow: Int = 0,
        var pricing: Int = 0,
        @SerializedName("man_hour_surplus_before")
        var manHourSurplusBefore: Int = 0,
        @SerializedName("man_hour_surplus_now")
        var manHourSurplusNow: Int = 0
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RecordEntity> = RecordEntityCreator()
        }

        override fun describeContents(): Int = 0

        /**
         * Writes seven values in a fixed order (int, string, five ints); createFromParcel reads
         * them by position, so any added, removed or reordered field needs the same change there.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(serviceId)
            dest.writeString(serviceName)
            dest.writeInt(surplusBefore)
            dest.writeInt(surplusNow)
            dest.writeInt(pricing)
            dest.writeInt(manHourSurplusBefore)
            dest.writeInt(manHourSurplusNow)
        }

        class RecordEntityCreator() : Parcelable.Creator<RecordEntity> {
            override fun createFromParcel(parcel: Parcel): RecordEntity {
                return RecordEntity(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RecordEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ModifyRecordsEntity> = ModifyRecordsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For two records the parcel holds an int, two strings, the int 2, two blocks of int, string
     * and five ints, then a string and a long.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(shop)
        dest.writeString(user)
        // Records are written as a count followed by each entry
        dest.writeInt(record.size)
        for (item in record) {
            item.writeToParcel(dest, flags)
        }
        dest.writeString(note)
        dest.writeLong(createdAt)
    }

        class ModifyRecordsCreator() : Parcelable.Creator<ModifyRecordsEntity> {
        override fun createFromParcel(parcel: Parcel): ModifyRecordsEntity {
            val id = parcel.readInt()
            val shop = parcel.readString()!!
            val user = parcel.readString()!!
            // The count must be read before any entry because it says how many blocks follow; a
            // count of 0 gives an empty list and the next read is the note.
            val recordSize = parcel.readInt()
            val record = ArrayList<RecordEntity>(recordSize).apply {
                for (index in 0 until recordSize) {
                    // Each call consumes exactly one entry's seven values from the shared parcel
                    // position, so after the loop the position sits at the note.
                    add(RecordEntity.CREATOR.createFromParcel(parcel))
                }
            }
            val note = parcel.readString()!!
            val createdAt = parcel.readLong()
            return ModifyRecordsEntity(id, shop, user, record, note, createdAt)
        }

        override fun newArray(size: Int): Array<ModifyRecordsEntity?> {
            return arrayOfNulls(size)
        }
    }
}
