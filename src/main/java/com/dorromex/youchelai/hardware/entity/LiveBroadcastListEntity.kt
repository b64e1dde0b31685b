package com.dorromex.youchelai.hardware.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of the live cameras (LiveBroadcastActivity). */
class LiveBroadcastListEntity : BaseListEntity<LiveBroadcastEntity>()
