/*
 * Groups a category's id and name with its nested C2Service list and a CategoryStatusEnum
 * selection state, and flattens the whole tree into one Parcel. Each nested element writes itself
 * through its own writeToParcel, and the creator rebuilds it through C2Service.CREATOR. Both sides
 * must therefore also agree with that class's parcel layout.
 */
package com.dorromex.youchelai.inventory.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class CategoryListEntity(
    var id: Int = 0,
    var name: String = "",
    @SerializedName("c2_service")
    var c2Service: ArrayList<C2Service> = ArrayList(),
    var status: CategoryStatusEnum = CategoryStatusEnum.UNSELECTED_ALL
) : Parcelable {

    override fun describeContents(): Int =0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryListEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (c2Service != other.c2Service) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + c2Service.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString() = "CategoryListEntity(id=$id, name=$name, c2Service=$c2Service, status=$status)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            writeString(name)
            // The count goes first so the reader knows how many nested records to consume; for two
            // services the parcel holds 2, the two records, then the status name.
            writeInt(c2Service.size)
            c2Service.forEach {
                it.writeToParcel(dest,flags)
            }

            // Stored as the constant's name, which valueOf maps back on read; valueOf throws
            // IllegalArgumentException for a name that matches no constant.
            writeString(status.name)
        }

    }

    class CategoryListEntityCreator : Parcelable.Creator<CategoryListEntity> {
        override fun createFromParcel(source: Parcel): CategoryListEntity {
            val id = source.readInt()
            val name = source.readString()!!
            val size = source.readInt()
            val list = ArrayList<C2Service>(size)
            for (i in 0 until size) {
                list.add(C2Service.CREATOR.createFromParcel(source))
            }
            val status = CategoryStatusEnum.valueOf(source.readString()!!)
            return CategoryListEntity(id, name, list, status)
        }

        override fun newArray(size: Int): Array<CategoryListEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryListEntity> = CategoryListEntityCreator()
    }
}
