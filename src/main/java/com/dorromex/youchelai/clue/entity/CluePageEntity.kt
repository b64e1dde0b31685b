package com.dorromex.youchelai.clue.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** One page of the clue list as the server sends it. */
class CluePageEntity : BaseListEntity<ClueEntity>()
