/*
 * Describes one form field: its kind in typed, the optional choices in scope and the filled-in
 * value. It serves both as a Parcelable and as a multi-item list entry whose item type comes from
 * typed. Parceling writes scope as a count followed by each ScopeEntity in place, and the private
 * constructor reads the same sequence back, so the two must change together.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.ArrayList

class C4List(
    val label: Int = 0,
    val name: String = "",
    var required: Int = 0,
    val scope: ArrayList<ScopeEntity> = arrayListOf(),
    val typed: Int = 0,
    // 填充值
    var value: String = "",
    val unit: String = ""
) : Parcelable, MultiItemEntity {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<C4List> {
            override fun createFromParcel(parcel: Parcel): C4List {
                return C4List(parcel)
            }

            override fun newArray(size: Int): Array<C4List?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * These constants serve both as the typed codes that are recognised and as the item types
         * returned by getItemType.
         */
        const val CHECKBOX = 0x01

        const val RICH_TEXT = 0x02

        const val EDITTEXT = 0x03

        const val MULTIPLE_CHECK = 0x04

        const val IMAGES = 0x05
    }

    private constructor(parcel: Parcel) : this(
        label = parcel.readInt(),
        name = parcel.readString()!!,
        required = parcel.readInt(),
        scope = ArrayList<ScopeEntity>().apply {
            repeat(parcel.readInt()) {
                add(ScopeEntity.CREATOR.createFromParcel(parcel))
            }
        },
        typed = parcel.readInt(),
        value = parcel.readString()!!,
        unit = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(label)
        parcel.writeString(name)
        parcel.writeInt(required)
        parcel.writeInt(scope.size)
        scope.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(typed)
        parcel.writeString(value)
        parcel.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Codes 1 to 4 map to themselves. Every other value, including the default 0, falls through to
     * IMAGES, so typed 0 or 9 both give 5.
     */
    override fun getItemType(): Int {
        return when (typed) {
            CHECKBOX -> CHECKBOX
            RICH_TEXT -> RICH_TEXT
            EDITTEXT -> EDITTEXT
            MULTIPLE_CHECK -> MULTIPLE_CHECK
            else -> IMAGES
        }
    }
}
