/*
 * Holds a points rule that Gson fills from JSON, with a nested rule for earning points through
 * comments and a list of earning tiers. Only the comment rule and its tiers are Parcelable, and
 * each writes its ints in a fixed order that its CREATOR must read back in the same order.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScoreRuleEntity(
    @SerializedName("set")
    var isSet: Boolean = false,
    @SerializedName("get")
    var actualPayAmount: Int = 0,
    @SerializedName("exchange")
    var exchange: ArrayList<Int> = arrayListOf(),
    @SerializedName("comment_get")
    var commentGet: CommentGetEntity = CommentGetEntity(),
    @SerializedName("clear")
    var clear: Int = 0
) {
    data class CommentGetEntity(
        @SerializedName("comment_get_type")
        var type: Int = 0,
        @SerializedName("comment_get_state")
        var state: Int = 0,
        @SerializedName("get")
        var get: ArrayList<GetScoreEntity> = arrayListOf()
    ) : Parcelable {
        data class GetScoreEntity(
            @SerializedName("comment_get_word")
            var wordCount: Int = 0,
            @SerializedName("comment_get_image")
            var imageCount: Int = 0,
            @SerializedName("get_score")
            var getScore: Int = 0
        ) : Parcelable {
            /**
             * True only when a tier asks for no words and no images but still gives points, e.g.
             * (0, 0, 5) is true and (0, 0, 0) is false.
             */
            fun isBasic() = (wordCount == 0 && imageCount == 0 && getScore > 0)

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(wordCount)
                dest.writeInt(imageCount)
                dest.writeInt(getScore)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<GetScoreEntity> {
                    // Arguments are read in constructor order (wordCount, imageCount, getScore),
                    // matching the order writeToParcel wrote them.
                    override fun createFromParcel(parcel: Parcel): GetScoreEntity =
                        GetScoreEntity(parcel.readInt(), parcel.readInt(), parcel.readInt())

                    override fun newArray(size: Int): Array<GetScoreEntity?> =
                        arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            dest.writeInt(state)
            // The tier count goes first so createFromParcel knows how many tiers follow; an empty
            // list writes 0 and reads back as empty.
            dest.writeInt(get.size)
            get.forEach {
                // Tiers are written inline with no marker between them, so the reader must consume
                // exactly three ints per tier.
                it.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CommentGetEntity> {
                override fun createFromParcel(parcel: Parcel): CommentGetEntity {
                    val type = parcel.readInt()
                    val state = parcel.readInt()
                    val size = parcel.readInt()
                    // Capacity is preset from the count read from the parcel.
                    val get = ArrayList<GetScoreEntity>(size)
                    for (i in 0 until size) {
                        get.add(GetScoreEntity.CREATOR.createFromParcel(parcel))
                    }
                    return CommentGetEntity(type, state, get)
                }

                override fun newArray(size: Int): Array<CommentGetEntity?> =
                    arrayOfNulls(size)
            }
        }
    }
}
