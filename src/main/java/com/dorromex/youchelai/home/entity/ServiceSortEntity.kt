/*
 * Holds one node of a service category tree that Gson parses from the annotated keys. The node can
 * be passed through a Parcel and shown in a multi-type list. Children in nodes are written and
 * read recursively, so a whole subtree travels in one parcel, and getItemType picks the row type
 * from level.
 */
package com.dorromex.youchelai.home.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ServiceSortEntity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("pid")
    var pid: Int = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("describe")
    var describe: String = "",
    @SerializedName("icon_style")
    var iconStyle: Int = 0,
    @SerializedName("nodes")
    var nodes: ArrayList<ServiceSortEntity> = arrayListOf(),
    var level: Int = 1,
    var isSelected: Boolean = false
) : Parcelable, MultiItemEntity {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly. Children are written inline after
     * their count rather than as nested parcelables, so no class name is stored and the reader
     * must call createFromParcel itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(pid)
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeString(describe)
        dest.writeInt(iconStyle)
        dest.writeInt(nodes.size)
        nodes.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(level)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun getItemType(): Int {
        // Only level 4 maps to ITEM_TYPE_PROJECT (2); levels 1, 2, 3 or any other value map to
        // ITEM_TYPE_SERVICE (1).
        return if (level == 4) {
            ITEM_TYPE_PROJECT
        } else {
            ITEM_TYPE_SERVICE
        }
    }

    companion object CREATOR : Parcelable.Creator<ServiceSortEntity> {
        const val ITEM_TYPE_PROJECT = 2

        const val ITEM_TYPE_SERVICE = 1

        override fun createFromParcel(parcel: Parcel): ServiceSortEntity {
            val id = parcel.readInt()
            val pid = parcel.readInt()
            // If a string comes back null, the non-null assertion throws instead of building a
            // partial entity.
            val name = parcel.readString()!!
            val icon = parcel.readString()!!
            val describe = parcel.readString()!!
            val iconStyle = parcel.readInt()
            val size = parcel.readInt()
            val nodes = ArrayList<ServiceSortEntity>(size)
            // Each child is read by recursing into this method, which consumes its whole subtree
            // before the next sibling; a count of 0 gives an empty list.
            repeat(size) {
                nodes.add(createFromParcel(parcel))
            }
            val level = parcel.readInt()
            val selected = parcel.readInt() != 0
            return ServiceSortEntity(id, pid, name, icon, describe, iconStyle, nodes, level, selected)
        }

        override fun newArray(size: Int): Array<ServiceSortEntity?> {
            return arrayOfNulls(size)
        }
    }
}
