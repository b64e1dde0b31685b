package com.dorromex.youchelai.shop.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of the shop's cases. */
class ShopCasePage : BaseListEntity<ShopCaseItem>()
