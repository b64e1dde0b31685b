/*
 * Holds one page of ScoreOrderEntity rows, plus the order count after filtering.
 */
package com.dorromex.youchelai.member.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.youchelai.common.entity.ScoreOrderEntity

/** 等级开通记录的一页，[total] 是筛选后的总单数 */
class ScoreOrderPage : BaseListEntity<ScoreOrderEntity>() {
    var total: Int = 0
}
