/*
 * Holds order alert settings, a printer count and print settings, read from JSON through the
 * annotated keys and passed between components as a Parcelable.
 */
package com.dorromex.youchelai.order.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.shop.entity.BillPrintConfigEntity
import com.google.gson.annotations.SerializedName

data class OrderExceptionConfigEntity(
    @SerializedName("enter_remind")
    var enterRemind: Int = 0,
    @SerializedName("construction_remind")
    var constructionRemind: Int = 0,
    @SerializedName("printer_num")
    var printerNum: Int = 0,
    var print: BillPrintConfigEntity = BillPrintConfigEntity()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderExceptionConfigEntity> {
            override fun createFromParcel(parcel: Parcel) = OrderExceptionConfigEntity(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(OrderExceptionConfigEntity::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<OrderExceptionConfigEntity>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(enterRemind)
        parcel.writeInt(constructionRemind)
        parcel.writeInt(printerNum)
        // Must stay last to match createFromParcel; adding a field means changing both methods in
        // the same order.
        parcel.writeParcelable(print, flags)
    }
}
