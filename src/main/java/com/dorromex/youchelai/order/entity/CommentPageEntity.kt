package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of reviews. */
class CommentPageEntity : BaseListEntity<CommentEntity>()
