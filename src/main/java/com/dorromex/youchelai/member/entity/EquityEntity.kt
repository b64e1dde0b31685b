/*
 * Holds a score string, a member-price flag, a combo number and a list of EquityServiceEntity,
 * parceled field by field in declaration order. The list is written as its size followed by each
 * service's writeToParcel output, and createFromParcel reads that count before rebuilding that
 * many services.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EquityEntity(
    var score: String = "".plus(0.0),
    @SerializedName("is_member_price")
    var isMemberPrice: Boolean = false,
    var combo: Int = 0,
    var service: ArrayList<EquityServiceEntity> = arrayListOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EquityEntity> {
            override fun createFromParcel(source: Parcel): EquityEntity {
                return EquityEntity(
                    source.readString() ?: "",
                    source.readInt() != 0,
                    source.readInt(),
                    ArrayList<EquityServiceEntity>().apply {
                        val size = source.readInt()
                        for (index in 0 until size) {
                            add(EquityServiceEntity.CREATOR.createFromParcel(source))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<EquityEntity?> = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int = 0
    /**
     * True for "0", "0.0" (the default) or an empty string. Other spellings such as "0.00" count
     * as having a score.
     */
    val hasNoScore: Boolean
        get() {
            return score == "0" || score == "0.0" || score.isEmpty()
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.score)
        // The flag is written as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (this.isMemberPrice) 1 else 0)
        dest.writeInt(this.combo)
        dest.writeInt(this.service.size)
        this.service.forEach { it.writeToParcel(dest, flags) }
    }
}
