package com.dorromex.youchelai.investment.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** One page of brands (the market's and the joined-brand list's), as the server sends it. */
class JoinedBrandListParam : BaseListEntity<JoinedBrandEntity>()
