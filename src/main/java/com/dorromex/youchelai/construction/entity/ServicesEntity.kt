/*
 * Describes one service item: c1 and c2 ids and names, desc, a list of FactorsEntity, icon, id,
 * name, state and a selection flag. Gson fills it from JSON, and it is passed as a Parcelable. The
 * factors are written as a count followed by each factor's own writeToParcel output, then read
 * back through FactorsEntity.CREATOR. The calls in writeToParcel and createFromParcel must
 * therefore match field for field.
 */
package com.dorromex.youchelai.construction.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServicesEntity(
    @SerializedName("c1_id")
    val c1Id: Int,
    @SerializedName("c1_name")
    val c1Name: String,
    @SerializedName("c2_id")
    val c2Id: Int,
    @SerializedName("c2_name")
    val c2Name: String,
    val desc: String,
    val factors: List<FactorsEntity>,
    val icon: String,
    val id: Int,
    val name: String,
    val state: Int,
    var isSelected: Boolean = false
) : Parcelable {
    class ServicesEntityCreator : Parcelable.Creator<ServicesEntity> {
        override fun createFromParcel(source: Parcel): ServicesEntity {
            return ServicesEntity(
                source.readInt(), source.readString()!!, source.readInt(), source.readString()!!,
                source.readString()!!, source.let {
                    // Reads the factor count written just before the list. A count of 3 makes
                    // three createFromParcel calls, each reading one factor from the same parcel.
                    val size = it.readInt()
                    val output = ArrayList<FactorsEntity>(size)
                    for (i in 0 until size) {
                        output.add(FactorsEntity.CREATOR.createFromParcel(it))
                    }
                    return@let output
                },
                source.readString()!!, source.readInt(), source.readString()!!, source.readInt(), source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ServicesEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(c1Id)
        dest.writeString(c1Name)
        dest.writeInt(c2Id)
        dest.writeString(c2Name)
        dest.writeString(desc)
        dest.writeInt(factors.size)
        factors.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(icon)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(state)
        // isSelected goes last as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServicesEntity> = ServicesEntityCreator()
    }
}
