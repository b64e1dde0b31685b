package com.dorromex.youchelai.user.entity

import com.google.gson.annotations.SerializedName

/**
 * One row of the balance records: [type] 710 a recharge (paid by [payType]), 720 a paid query (of
 * the plate [sf] + [hphm]), 730 a refund of a failed query; [money] in yuan as the server sends it.
 */
class AccountRecordEntity {
    @SerializedName("server_name") var serverName: String = ""
    var type: Int = 0
    var money: String = ""
    @SerializedName("pay_type") var payType: Int = 0
    var sf: String = ""
    var hphm: String = ""
    @SerializedName("created_at") var createdAt: String = ""
}
