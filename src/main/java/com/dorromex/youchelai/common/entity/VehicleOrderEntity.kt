/*
 * Holds a vehicle's order status parsed from JSON, including third-party markers, a newcomer flag,
 * an order count, an in-progress list of ints and a last time. Fields go into a Parcel in
 * declaration order and come back out in that order.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VehicleOrderEntity(

    // 是否为第三方
    @SerializedName("is_tripartite")
    var isTripartite: Int = 0,

    // 第三方id
    @SerializedName("tripartite_id")
    var tripartiteId: Int = 0,

    var newcomer: Boolean = false,

    @SerializedName("order_number")
    var orderNum: Int = 0,

    // 进行中的订单
    @SerializedName("in_progress_order")
    var inProgressOrder: ArrayList<Int> = arrayListOf(),

    @SerializedName("last_time")
    var lastTime: Long = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        // 先读数量，再逐个读取
        parcel.readInt().let { size ->
            ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } }
        },
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isTripartite)
        parcel.writeInt(tripartiteId)
        parcel.writeInt(if (newcomer) 1 else 0)
        parcel.writeInt(orderNum)
        // The list is stored as its size and then each element, so [7, 9] becomes 2, 7, 9 and an
        // empty list becomes a single 0. The constructor reads the size first.
        parcel.writeInt(inProgressOrder.size)
        inProgressOrder.map { parcel.writeInt(it) }
        parcel.writeLong(lastTime)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VehicleOrderEntity> {
        override fun createFromParcel(parcel: Parcel) = VehicleOrderEntity(parcel)
        override fun newArray(size: Int) = arrayOfNulls<VehicleOrderEntity>(size)
    }
}
