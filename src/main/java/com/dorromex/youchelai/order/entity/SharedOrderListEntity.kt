package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of shared orders (orders another shop of the group took for this one). */
class SharedOrderListEntity : BaseListEntity<SharedOrderItemEntity>()
