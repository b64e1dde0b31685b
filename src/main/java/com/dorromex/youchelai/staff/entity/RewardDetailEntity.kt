package com.dorromex.youchelai.staff.entity

import androidx.annotation.Keep
import com.dorromex.youchelai.common.entity.OrderItemEntity

/** A reward or punishment record, its appeal and the order it was given for (if any). */
@Keep
data class RewardDetailEntity(
    var reward: RewardEntity = RewardEntity(),
    var appeal: AppealEntity = AppealEntity(),
    var order: OrderItemEntity? = null,
)
