package com.dorromex.youchelai.common.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One released version in the answer of the version check (v1/app/version).
 */
@Keep
data class AppVersionEntity(
    var version: String = "",
    var content: String = "",
    var url: String = "",
    /** 是否强制更新 */
    @SerializedName("is_force")
    var isForce: Int = 0
)
