/*
 * Makes the order list entity passable as a Parcelable; the parcel carries one int, which the
 * creator reads back on a fresh instance.
 */
package com.dorromex.youchelai.order.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.youchelai.common.entity.OrderItemEntity

class OrderListEntity : BaseListEntity<OrderItemEntity>(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderListEntity> {
            override fun createFromParcel(parcel: Parcel) = OrderListEntity().apply {
                // The value is read and dropped; the instance itself comes from the no-argument
                // constructor.
                parcel.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<OrderListEntity>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
