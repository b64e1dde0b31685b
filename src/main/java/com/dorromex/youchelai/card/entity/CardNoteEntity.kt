/*
 * Holds one note attached to a stored-value card, with its shop, user, text, creation time and
 * user id. Unlike the other entities, this one has no Parcel constructor. CREATOR.createFromParcel
 * rebuilds the object directly, using named arguments.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @description 储值卡备注实体
 * @param id 儲值卡备注ID
 * @param shop 门店名称
 * @param user 用户名称
 * @param note 备注内容
 * @param createdAt 添加日期
 * @param uid 用户ID
 */
data class CardNoteEntity(
    var id: Int = 0,
    var shop: String = "",
    var user: String = "",
    var note: String = "",
    @SerializedName("created_at")
    var createdAt: Long = 0,
    var uid: Int = 0,
) : Parcelable {

    /**
     * The order is id, shop, user, note, createdAt and uid, and createFromParcel must read them in
     * this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(shop)
        parcel.writeString(user)
        parcel.writeString(note)
        // createdAt is a Long, so it needs writeLong and readLong. Using writeInt would shift
        // every later field.
        parcel.writeLong(createdAt)
        parcel.writeInt(uid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardNoteEntity> {
        /**
         * Reading each field into a named argument keeps the sequence visible against
         * writeToParcel above.
         */
        override fun createFromParcel(parcel: Parcel): CardNoteEntity =
            CardNoteEntity(
                id = parcel.readInt(),
                shop = parcel.readString()!!,
                user = parcel.readString()!!,
                note = parcel.readString()!!,
                createdAt = parcel.readLong(),
                uid = parcel.readInt(),
            )

        override fun newArray(size: Int): Array<CardNoteEntity?> {
            return arrayOfNulls(size)
        }
    }
}
