/*
 * Groups ShopInfoEntity items under a sort string and passes them as a Parcelable. The sort string
 * is written first, then the list's size, then each element, and createFromParcel reads them back
 * in that same order.
 */
package com.dorromex.youchelai.user.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import java.util.ArrayList

data class ShopSortEntity(
    var sort: String = "",
    var shop: ArrayList<ShopInfoEntity> = arrayListOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sort)
        // The count comes before the elements. For a list of 3 shops, it writes 3 and then three
        // parcelables.
        parcel.writeInt(shop.size)
        shop.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ShopSortCreator : Parcelable.Creator<ShopSortEntity> {
        override fun createFromParcel(parcel: Parcel): ShopSortEntity {
            return ShopSortEntity(
                parcel.readString()!!,
                ArrayList<ShopInfoEntity>().apply {
                    repeat(parcel.readInt()) {
                        // The !! throws if any element reads back as null.
                        add(parcel.readParcelable(ShopSortEntity::class.java.classLoader)!!)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ShopSortEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopSortEntity> = ShopSortCreator()
    }
}
