package com.dorromex.youchelai.construction.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** One page of work orders as the server sends it (the list's rows and its paging). */
class ConstructionPageEntity : BaseListEntity<ConstructionEntity>()
