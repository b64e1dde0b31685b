package com.dorromex.youchelai.attendance.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 打卡结果实体
 */
@Parcelize
data class ClockInResultEntity(
    @SerializedName("is_system") var isSystem: Int = 0,
    var type: Int = 0,
    @SerializedName("method_type") var methodType: Int = 0,
    var place: String = "",
    var remark: String = "",
    var photo: String = "",
    @SerializedName("result_type") var resultType: Int = 0,
    @SerializedName("sign_in_time") var signInTime: Long = 0
) : Parcelable
