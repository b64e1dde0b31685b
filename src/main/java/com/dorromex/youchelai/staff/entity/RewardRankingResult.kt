package com.dorromex.youchelai.staff.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The reward ranking: its rows and the shop's reward and punishment totals (fen). */
@Keep
data class RewardRankingResult(
    var list: ArrayList<RankingEntity> = arrayListOf(),
    @SerializedName("reward_total") var rewardTotal: Int = 0,
    @SerializedName("punish_total") var punishTotal: Int = 0,
)
