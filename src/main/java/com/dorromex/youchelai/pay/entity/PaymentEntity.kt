/*
 * Describes one payment as four ints: amount, type, offline option id and selected. Gson maps the
 * snake_case JSON keys onto these fields, and Parcelable support lets the object travel in a
 * Bundle.
 */
package com.dorromex.youchelai.pay.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentEntity(var amount: Int = 0,
                         @SerializedName("pay_type")
                         var payType: Int = 0,
                         @SerializedName("payment_offline_id")
                         var paymentOfflineId: Int = 0,
                         var selected: Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(amount)
        dest.writeInt(payType)
        dest.writeInt(paymentOfflineId)
        dest.writeInt(selected)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentEntity> = PaymentParcelCreator()
    }

    class PaymentParcelCreator : Parcelable.Creator<PaymentEntity> {

        override fun createFromParcel(parcel: Parcel): PaymentEntity {
            // All four fields are ints, so if these reads were in a different order from
            // writeToParcel they would silently fill the wrong fields instead of failing.
            return PaymentEntity(parcel.readInt(), parcel.readInt(), parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<PaymentEntity?> {
            return arrayOfNulls(size)
        }
    }
}
