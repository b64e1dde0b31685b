package com.dorromex.youchelai.staff.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/**
 * A page of a staff member's commission records of one month, with the month's total ([amount],
 * fen) and its change against the month before ([compare]).
 */
class CommissionDetailedResult : BaseListEntity<CommissionDetailedGroupEntity>() {
    var amount: Int = 0
    var compare: Int = 0
}
