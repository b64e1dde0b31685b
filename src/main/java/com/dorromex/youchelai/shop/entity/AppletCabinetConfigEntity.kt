/*
 * Holds a cabinet feature's on/off state, prices in cents, a list of order input settings and a
 * reserve state, filled from JSON by Gson and passed between Android components as a Parcelable.
 * writeToParcel lays out three ints, a count, that many nested parcelables and then the reserve
 * state, and the creator reads them back in the same order, so a new field must go at the same
 * position on both sides.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AppletCabinetConfigEntity(
    var state: Int = 0,//功能状态 0-关闭 1-开启
    @SerializedName("origin_price") var originPrice: Int = -1, //商品原价，单位：分。 返回-1时表示无数据
    @SerializedName("discount_price") var discountPrice: Int = -1, //商品实际售价，单位：分。 返回-1时表示无数据。
    @SerializedName("order_conf") var orderConf: ArrayList<CabinetOrderInputConfEntity> = arrayListOf(),
    @SerializedName("reserve_state") var reserveState: Int = 0,

    ) : Parcelable {


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(state)
        dest.writeInt(originPrice)
        dest.writeInt(discountPrice)
        // The count comes first so the reader knows how many nested entries to read before
        // reserveState, so two entries give 2 followed by two parcelables.
        dest.writeInt(orderConf.size)
        orderConf.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(reserveState)
    }


    class CabinetConfigParcelCreator : Parcelable.Creator<AppletCabinetConfigEntity> {
        override fun createFromParcel(parcel: Parcel): AppletCabinetConfigEntity {
            val state = parcel.readInt()
            val originPrice = parcel.readInt()
            val discountPrice = parcel.readInt()
            val orderConf = arrayListOf<CabinetOrderInputConfEntity>()
            val size = parcel.readInt()
            // A zero count gives an empty list; reserveState is read only after all of them.
            for (i in 0 until size) {
                // The element class's loader lets the nested creator be found, and the assertion
                // holds because only the list's non-null items were written.
                val temp = parcel.readParcelable<CabinetOrderInputConfEntity>(CabinetOrderInputConfEntity::class.java.classLoader)!!
                orderConf.add(temp)
            }
            val reserveState = parcel.readInt()
            return AppletCabinetConfigEntity(
                state,
                originPrice,
                discountPrice,
                orderConf,
                reserveState
            )
        }

        override fun newArray(size: Int): Array<AppletCabinetConfigEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppletCabinetConfigEntity> = CabinetConfigParcelCreator()
    }
}
