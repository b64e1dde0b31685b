/*
 * Holds a first-level category id, a ratio and the list of C3List children, and carries them as a
 * Parcelable. The parcel layout is the id, the ratio, a count, then each child written by its own
 * writeToParcel. The creator reads the same sequence and rebuilds the children through
 * C3List.CREATOR.
 */
package com.dorromex.youchelai.inventory.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * 里面包含了该一级分类里面的所有子集id
 */
data class CategoryParamEntity(
    @SerializedName("c1_id")
    var c1Id: Int = 0,
    @SerializedName("c1_ratio")
    var c1Ratio: Int = -1,
    @SerializedName("list")
    var list: ArrayList<C3List> = ArrayList()
) : Parcelable {

    override fun describeContents(): Int =0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryParamEntity) return false

        if (c1Id != other.c1Id) return false
        if (c1Ratio != other.c1Ratio) return false
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        var result = c1Id.hashCode()
        result = 31 * result + c1Ratio.hashCode()
        result = 31 * result + list.hashCode()
        return result
    }

    override fun toString() = "CategoryParamEntity(c1Id=$c1Id, c1Ratio=$c1Ratio, list=$list)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            dest.writeInt(c1Id)
            dest.writeInt(c1Ratio)
            // Writing the size before the children lets the reader loop exactly that many times;
            // with an empty list only 0 is written and no child is read.
            dest.writeInt(list.size)

            list.forEach {
                it.writeToParcel(dest,flags)
            }
        }
    }

    class CategoryParamEntityCreator : Parcelable.Creator<CategoryParamEntity> {
        override fun createFromParcel(source: Parcel): CategoryParamEntity {

            val c1Id = source.readInt()
            val c1Ratio = source.readInt()
            val size = source.readInt()
            // Pre-sizes the list to the count read from the parcel; the loop then consumes that
            // many C3List records in write order.
            val list = ArrayList<C3List>(size)
            for (i in 0 until size) {
                list.add(C3List.CREATOR.createFromParcel(source))
            }
            return CategoryParamEntity(c1Id, c1Ratio, list)
        }

        override fun newArray(size: Int): Array<CategoryParamEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryParamEntity> = CategoryParamEntityCreator()
    }
}
