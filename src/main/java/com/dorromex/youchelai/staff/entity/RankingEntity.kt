package com.dorromex.youchelai.staff.entity

import androidx.annotation.Keep

/**
 * One row of the reward ranking: the staff member [id], [name], [avatar] and posts, the place
 * [ranking] and the net amount [money] (fen), a reward when [type] is 1, a punishment when 2.
 */
@Keep
data class RankingEntity(
    var id: Int = 0,
    var name: String = "",
    var avatar: String = "",
    var post: ArrayList<String> = arrayListOf(),
    var ranking: Int = 0,
    var money: Int = 0,
    var type: Int = 0,
)
