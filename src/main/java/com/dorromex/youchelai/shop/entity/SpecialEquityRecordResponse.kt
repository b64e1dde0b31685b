package com.dorromex.youchelai.shop.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of special equity distribution records. */
class SpecialEquityRecordResponse : BaseListEntity<SpecialEquityRecord>()
