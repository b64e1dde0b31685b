package com.dorromex.youchelai.staff.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A staff member's rewards and punishments of one period (fen): the totals, the manual ones, and
 * those of the pick-up/delivery and comment rules ([CarsRewardEntity.status] and
 * [CommentRewardEntity.status] tell whether the shop uses the rule).
 */
@Keep
data class RewardOverviewEntity(
    @SerializedName("reward_total") var rewardTotal: Int = 0,
    @SerializedName("punish_total") var punishTotal: Int = 0,
    var reward: Int = 0,
    var punish: Int = 0,
    @SerializedName("cars") var carsRewardEntity: CarsRewardEntity = CarsRewardEntity(),
    @SerializedName("comment") var commentRewardEntity: CommentRewardEntity = CommentRewardEntity(),
) {
    @Keep
    data class CarsRewardEntity(var status: Boolean = false, var pick: Int = 0, var delivery: Int = 0)

    @Keep
    data class CommentRewardEntity(var status: Boolean = false, var reward: Int = 0, var punish: Int = 0)
}
