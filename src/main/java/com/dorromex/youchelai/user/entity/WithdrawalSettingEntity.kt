package com.dorromex.youchelai.user.entity

import com.google.gson.annotations.SerializedName

/** The automatic withdrawal setting of the account. */
data class WithdrawalSettingEntity(
    @SerializedName("auto_withdrawal") var autoWithdrawal: Int = 1,   // 是否自动提现 1 是
    @SerializedName("withdrawal_money") var withdrawalMoney: Int = 0, // 提现方式：1-留存固定金额提现
    var money: Int = 0,                                               // 留存金额（分）
    var card: BankCardEntity = BankCardEntity(),                      // 结算银行卡
    @SerializedName("withdrawal_time") var withdrawalTime: String = "", // 提现时间点
    @SerializedName("withdrawal_type") var withdrawalType: Int = 0     // 提现日（WithdrawalTypeEnum）
)
