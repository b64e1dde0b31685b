package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of quick key-cabinet orders. */
class QuickCabinetOrderPageEntity : BaseListEntity<QuickCabinetOrderEntity>()
