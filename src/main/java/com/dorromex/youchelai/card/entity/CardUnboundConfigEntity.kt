package com.dorromex.youchelai.card.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 未绑定车辆使用卡的设置 of one card type: the merchant's switch and SMS check ([allowUse],
 * [verifyCode]), the shop's ([shopAllowUse], [shopVerifyCode]), and what applies at this shop
 * ([finalAllowUse], [finalVerifyCode]), as the server works it out.
 */
@Parcelize
data class CardUnboundConfigEntity(
    @SerializedName("card_type") var type: Int = 0,
    @SerializedName("allow_use") var allowUse: Int = 0,
    @SerializedName("verify_code") var verifyCode: Int = 0,
    @SerializedName("shop_allow_use") var shopAllowUse: Int = 0,
    @SerializedName("shop_verify_code") var shopVerifyCode: Int = 0,
    @SerializedName("final_allow_use") var finalAllowUse: Boolean = false,
    @SerializedName("final_verify_code") var finalVerifyCode: Boolean = false
) : Parcelable
