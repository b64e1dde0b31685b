package com.dorromex.youchelai.shop.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of the construction cases. */
class ConstructionCasesPageData : BaseListEntity<ConstructionCaseItem>()
