package com.dorromex.youchelai.card.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.google.gson.annotations.SerializedName

/**
 * One page of cards; with the opened cards the server also counts the valid ([validNum]) and the
 * invalid ones ([invalidNum]) of the whole list.
 */
class CardPageData : BaseListEntity<CardEntity>() {
    @SerializedName("valid_num")
    var validNum: Int = 0

    @SerializedName("invalid_num")
    var invalidNum: Int = 0
}
