/*
 * Pairs an order status code with its display label and a selection flag; init builds the full
 * list of statuses, all unselected, and the creator and writeToParcel carry entries through
 * parcels.
 */
package com.dorromex.youchelai.order.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderStatusWrapper(
        var status: Int = 0,
        var statusName: String = "",
        var isSelected: Boolean = false
) : Parcelable {
    companion object {
        /**
         * Each status code is the label's position in the list, 0 to 17 for these 18 labels, so
         * the third label gets status 2; reordering or inserting labels changes the codes.
         */
        fun init(): ArrayList<OrderStatusWrapper> {
            return ArrayList(listOf("待存车钥匙",
                    "待接单确认",
                    "待店员取钥匙",
                    "待取车",
                    "待到店确认",
                    "待订单确认",
                    "待施工",
                    "施工中",
                    "待质检",
                    "待还车",
                    "待店员还钥匙",
                    "待车主取钥匙",
                    "已完成",
                    "已过期",
                    "已关闭",
                    "已取消",
                    "转线下处理",
                    "待评价").mapIndexed { index, status ->
                OrderStatusWrapper(index,
                        status)
            })
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderStatusWrapper> {
            override fun createFromParcel(parcel: Parcel) = OrderStatusWrapper(parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<OrderStatusWrapper>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(statusName)
        parcel.writeInt(if (isSelected) 1 else 0)
    }
}
