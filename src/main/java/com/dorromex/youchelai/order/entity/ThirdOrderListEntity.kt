package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of third-party orders. */
class ThirdOrderListEntity : BaseListEntity<ThirdOrderItemEntity>()
