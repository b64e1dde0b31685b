package com.dorromex.youchelai.home.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.google.gson.annotations.SerializedName

/**
 * 小程序消息列表的一页, with the push team name and the scheduled messages not yet sent.
 */
class AppletMessageListEntity : BaseListEntity<AppletMessageDetailEntity>() {
    @SerializedName("push_team")
    var pushTeam: String = ""

    var unsent: Unsent = Unsent()

    class Unsent {
        var num: Int = 0

        @SerializedName("push_time")
        var pushTime: Long = 0
    }
}
