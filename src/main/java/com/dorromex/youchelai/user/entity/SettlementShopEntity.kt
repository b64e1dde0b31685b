/*
 * Holds one merchant's settlement data, read from JSON through Gson's snake_case key mappings, and
 * lets it travel between Android components as a Parcelable. writeToParcel and createFromParcel
 * form a pair that must keep the same field order, with the shop list sent as a count followed by
 * each element. isSelected and isExpanded travel through the parcel along with the other fields.
 */
package com.dorromex.youchelai.user.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SettlementShopEntity(
    var id: Int = 0,
    @SerializedName("merchant_name")
    val merchantName: String,
    @SerializedName("member_card")
    var memberCard: Int = 0,
    @SerializedName("service_order")
    var serviceOrder: Int = 0,
    @SerializedName("shop_list")
    var shopList: ArrayList<ShopBasicEntity> = arrayListOf(),
    var isSelected: Boolean = false,
    var isExpanded: Boolean = false
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel. For example, inserting a
     * field between id and merchantName would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(merchantName)
        parcel.writeInt(memberCard)
        parcel.writeInt(serviceOrder)
        // The size goes first so that the reader's repeat loop knows how many elements follow. An
        // empty list writes 0 and reads back as empty.
        parcel.writeInt(shopList.size)
        shopList.forEach {
            parcel.writeParcelable(it, flags)
        }
        // Parcel has no boolean write here, so each flag is stored as 1 or 0 and turned back with
        // != 0.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class SettlementShopCreator : Parcelable.Creator<SettlementShopEntity> {
        override fun createFromParcel(parcel: Parcel): SettlementShopEntity {
            return SettlementShopEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                ArrayList<ShopBasicEntity>().apply {
                    repeat(parcel.readInt()) {
                        // This class's loader is used to resolve each ShopBasicEntity element, and
                        // !! throws if an element reads back as null.
                        add(parcel.readParcelable(SettlementShopEntity::class.java.classLoader)!!)
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SettlementShopEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettlementShopEntity> = SettlementShopCreator()
    }
}
