/*
 * Holds one withdrawal order as read by Gson through its SerializedName keys, and is passed
 * between Android components as a Parcelable. Its methods turn raw fields into display text.
 * Receive-type and status codes are matched against enum entries, and the result is an empty
 * string when no entry matches.
 */
package com.dorromex.youchelai.user.entity

import android.os.Parcelable
import com.dorromex.youchelai.user.constant.WithdrawalStatusEnum
import com.dorromex.youchelai.user.constant.WithdrawalTypeEnum
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class WithdrawaDetailsEntity(
    var card: BankCardEntity = BankCardEntity(),


    @SerializedName("order_sn")
    var orderSn: String = "",


    @SerializedName("order_amount")
    var orderAmount: Int = 0,


    @SerializedName("created_time")
    var createdTime: Long = 0,


    @SerializedName("fee")
    var fee: Int = 0,

    /**
     * 收款方式 0-即时到账  1-T+1到账
     */

    @SerializedName("receive_type")
    var receiveType: Int = 0,


    var remark: String = "",


    @SerializedName("status")
    var status: Int = 0,

    @SerializedName("request_status")
    var requestStatus: Int = 0,

    /**
     * 完成时间
     */
    @SerializedName("finish_time")
    var finishTime: Long = 0,



    @SerializedName("fail_reason")
    var failReason: String = "",

    ): Parcelable {

    /**
     * Returns the remark, or "-" when the remark is empty.
     */
    fun getDetailsRemark(): String{
        if ( remark.isNotEmpty()){
            return remark
        }else{
            return "-"
        }
    }

    fun getReceiveTypeName(): String{

        // Linear search over the enum entries by receiveType, taking the first match.
        return WithdrawalTypeEnum.entries.find { it.type == receiveType}?.typeName ?: ""
    }

    fun getReceiveStaticName(): String{

        // Maps status, not requestStatus, to its enum name.
        return  WithdrawalStatusEnum.entries.find { it.status == status}?.statusName ?: ""
    }
}
