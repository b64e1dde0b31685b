/*
 * Parcelable bank card record mapped by Gson from JSON keys. It adds three derived read-only
 * strings for display: a title, a masked card number and a masked holder name, each recomputed on
 * every read from the current mutable fields.
 */
package com.dorromex.youchelai.user.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BankCardEntity(
    var id: Int = 0,
    @SerializedName("bank_card_no") var cardNo: String = "",             // 银行卡号
    @SerializedName("bank_card_config_id") var configId: Int = 0,        // 银行id
    @SerializedName("bank_name") var bankName: String = "",            // 银行名称
    @SerializedName("bank_code") var bankCode: String = "",            // 银行代码
    @SerializedName("bank_user_name") var userName: String = "",        // 持卡人姓名
    @SerializedName("branch_name") var branchName: String = "",        // 支行名称
    @SerializedName("branch_code") var branchCode: String = "",           // 支行代码
    @SerializedName("bank_img_url") var icon: String = "",                 // 银行图标
    @SerializedName("yee_bank_card_id") var yeeId: String = "",                 // yee 银行卡id
    var default: Int = 0,                                      // 是否默认卡
    var isSelected: Boolean = false                             // 是否选中
) : Parcelable {

    /**
     * 卡名
     */
    val cardTitle: String
        get() {
            var title = ""
            // An empty bankName gives an empty title; otherwise bank "B" with cardNo "6222001234"
            // gives "B（1234）" in full-width brackets.
            if (bankName.isNotEmpty()) {
                title = bankName + "（${cardNo.takeLast(4)}）"
            }
            return title
        }

    /**
     * 密文银行卡号
     */
    val encryptedCardNo: String
        get() {
            var no = ""
            if (cardNo.isNotEmpty()) {
                // Keeps the first four and last four characters, so "6222001234567890" becomes
                // "6222****7890".
                no = cardNo.take(4) + "****" + cardNo.takeLast(4)
            }
            return no
        }

    /**
     * 密文姓名
     */
    val encryptedUserName: String
        get() {
            var name = userName
            if (userName.length > 1) {
                // Keeps the first character and replaces all the rest with a single asterisk, so
                // "ABC" becomes "A*"; names of length 0 or 1 are returned unchanged.
                name = userName.replaceRange(1, userName.length, "*")
            }
            return name
        }
}
