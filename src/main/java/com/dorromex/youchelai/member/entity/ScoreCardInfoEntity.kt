/*
 * Holds one score card's data, with Gson's SerializedName annotations mapping three of its fields
 * to their JSON keys, and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. The equity list is
 * written as a count followed by each entry's own fields, and is read back through
 * EquityEntity.CREATOR. formattedExpireDate turns the stored expiry timestamp into display text.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.lib.util.DateFormatter
import com.google.gson.annotations.SerializedName

data class ScoreCardInfoEntity(
    var id: Int = 0,
    var level: Int = 0,
    var name: String = "",
    var price: Int = 0,
    var validity: Int = -1, // 有效期
    @SerializedName("valid_end_time")
    var expireDate: Long = 0, // 过期日期(时间戳)
    var color: Int = 0,  // 卡颜色
    @SerializedName("growth_value")
    var growthValue: Int = 0, // 成长值
    var status: Int = 0,
    var expired: Int = 0, // 是否已经过期
    var equity: ArrayList<EquityEntity> = arrayListOf(), // 权益
    var logo: String = "",
    var score: Int = 0,
    @SerializedName("shop_hit")
    var shopHit: Boolean = false // 当前门店是否优惠
) : Parcelable {
    /**
     * Each equity entry is written as type, name, num, and its createFromParcel reads them back in
     * that same order.
     */
    data class EquityEntity(
        var type: Int = 0,
        var name: String = "",
        var num: Float = 0f
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            dest.writeString(name)
            dest.writeFloat(num)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EquityEntity> = object : Parcelable.Creator<EquityEntity> {
                override fun createFromParcel(source: Parcel): EquityEntity {
                    // readString()!! throws if the parcel holds a null string, but writeToParcel
                    // always writes the non-null name.
                    return EquityEntity(
                        source.readInt(),
                        source.readString()!!,
                        source.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<EquityEntity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Recomputed on every access by converting expireDate through DateFormatter.toMillis and then
     * formatting it as yyyy.MM.dd.
     */
    val formattedExpireDate: String
        get() = DateFormatter.format(DateFormatter.toMillis(expireDate), "yyyy.MM.dd")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(level)
        dest.writeString(name)
        dest.writeInt(price)
        dest.writeInt(validity)
        dest.writeLong(expireDate)
        dest.writeInt(color)
        dest.writeInt(growthValue)
        dest.writeInt(status)
        dest.writeInt(expired)
        // The count goes first so the reader knows how many entries follow; with two entries this
        // writes 2, then int, string, float twice.
        dest.writeInt(equity.size)
        for (e in equity) {
            e.writeToParcel(dest, flags)
        }
        dest.writeString(logo)
        dest.writeInt(score)
        // The boolean is stored as an int: true writes 1 and false writes 0.
        dest.writeInt(if (shopHit) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreCardInfoEntity> = object : Parcelable.Creator<ScoreCardInfoEntity> {
            override fun createFromParcel(source: Parcel): ScoreCardInfoEntity {
                val id = source.readInt()
                val level = source.readInt()
                val name = source.readString()!!
                val price = source.readInt()
                val validity = source.readInt()
                val expireDate = source.readLong()
                val color = source.readInt()
                val growthValue = source.readInt()
                val status = source.readInt()
                val expired = source.readInt()
                val size = source.readInt()
                val equity = ArrayList<EquityEntity>(size)
                // 1..size runs exactly size times, and when size is 0 the range is empty and no
                // entry is read.
                for (i in 1..size) {
                    equity.add(
                        EquityEntity.CREATOR.createFromParcel(source)
                    )
                }
                val logo = source.readString()!!
                val score = source.readInt()
                // Any nonzero value reads back as true, which matches the 1 written for true.
                val shopHit = source.readInt() != 0
                // Arguments are positional, so they must stay in the constructor's field order.
                return ScoreCardInfoEntity(
                    id, level, name, price, validity, expireDate,
                    color, growthValue, status, expired, equity,
                    logo, score, shopHit
                )
            }

            override fun newArray(size: Int): Array<ScoreCardInfoEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
