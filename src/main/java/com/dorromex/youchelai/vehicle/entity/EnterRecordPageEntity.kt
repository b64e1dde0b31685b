package com.dorromex.youchelai.vehicle.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of shop entries. */
class EnterRecordPageEntity : BaseListEntity<EnterRecordEntity>()
