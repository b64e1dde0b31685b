package com.dorromex.youchelai.hardware.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** One page of recorded events (门店事件回放 / 施工回放). */
class ShopReplayListEntity : BaseListEntity<ShopReplayEntity>()
