package com.dorromex.youchelai.home.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * @desc 消息详情
 *
 */
@Parcelize
data class AppletMessageDetailEntity(
    var id: Int = 0,
    var success: Int = 0,
    var recipient: ArrayList<Int> = arrayListOf(),
    @SerializedName("push_topic") var pushTopic: String = "",
    @SerializedName("push_content") var pushContent: String = "",
    @SerializedName("push_time") var pushTime: Long = 0,
    @SerializedName("is_cron") var isCron: Int = 0,
    var delete: Int = 0,
    @SerializedName("message_type") var messageType: Int = 1
) : Parcelable
