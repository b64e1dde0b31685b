package com.dorromex.youchelai.user.entity

import com.google.gson.annotations.SerializedName

/**
 * A bank, or a branch of one, as the bank and branch searches of the add-card form list them
 * (and as a card number is recognised): a branch carries its bank's code too.
 */
data class BankInfo(
    var id: Int = 0,
    @SerializedName("bank_name") var bankName: String = "",      // 银行名称
    @SerializedName("bank_code") var bankCode: String = "",      // 银行代码
    @SerializedName("branch_name") var branchName: String = "",  // 支行名称
    @SerializedName("branch_code") var branchCode: String = "",  // 支行代码
    @SerializedName("bank_img_url") var icon: String = ""        // 银行图标
)
