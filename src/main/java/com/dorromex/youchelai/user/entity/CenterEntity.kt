package com.dorromex.youchelai.user.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** 个人中心: the balance, the vehicle queries (succeeded of all) and the real-name state. */
@Keep
data class CenterEntity(
    /** 账户余额（元） */
    var account: Float = 0f,
    /** 查询成功次数 */
    @SerializedName("query_success_count")
    var querySuccessCount: Int = 0,
    /** 查询总次数 */
    @SerializedName("query_count")
    var queryCount: Int = 0,
    /** 实名认证状态（1 已认证） */
    @SerializedName("auth_true_name")
    var authTrueName: Int = 0,
)
