package com.dorromex.youchelai.staff.entity

import androidx.annotation.Keep

/** A reward or punishment record of the staff member [uid]: [type] 1 reward, 2 punishment; [money] in fen. */
@Keep
data class RewardEntity(
    var id: Int = 0,
    var uid: Int = 0,
    var type: Int = 0,
    var money: Int = 0,
    var reason: String = "",
)
