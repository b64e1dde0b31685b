/*
 * Carries a withdrawal request's card, receive type, amount and remark as a Parcelable. Gson fills
 * amount from the "order_amount" key, and receiveType defaults to the REALTIME entry's code.
 */
package com.dorromex.youchelai.user.entity

import android.os.Parcelable
import com.dorromex.youchelai.user.constant.WithdrawalTypeEnum
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class WithdrawalEntity(
    var card: BankCardEntity = BankCardEntity(),

    /**
     * 收款方式 0-即时到账  1-T+1到账
     */

    @SerializedName("receive_type")
    var receiveType: Int = WithdrawalTypeEnum.REALTIME.type,

    @SerializedName("order_amount")
    var amount: Int = 0,

    var remark: String = "",

    ): Parcelable {

    fun getReceiveTypeName(): String{

        // Gives an empty string when receiveType matches no entry.
        return WithdrawalTypeEnum.entries.find { it.type == receiveType}?.typeName ?: ""
    }

}
