package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.youchelai.common.entity.ReserveItemEntity

/** A page of quick appointments (预约). */
class ReserveListParams : BaseListEntity<ReserveItemEntity>()
