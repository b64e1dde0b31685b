package com.dorromex.youchelai.card.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/**
 * One page of a card's records (balance movements of a stored-value card, uses of a package card).
 */
class CardRecordListData : BaseListEntity<CardRecordEntity>()
