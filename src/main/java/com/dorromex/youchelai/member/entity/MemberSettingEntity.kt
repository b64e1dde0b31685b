package com.dorromex.youchelai.member.entity

import com.google.gson.annotations.SerializedName

/**
 * How far the shop has set up its membership ([currentProcess]: the setup step reached; from 2
 * on the member cards exist) and its member cards.
 */
data class MemberSettingEntity(
    @SerializedName("current_process") var currentProcess: Int = 0,
    var info: ArrayList<ScoreCardInfoEntity> = arrayListOf()
)
