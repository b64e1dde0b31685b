/*
 * Pages opened cards for one plate number and card type, both set by the fragment before loading.
 * Each received card is stamped with the requested type before the base class stores the page.
 */
package com.dorromex.youchelai.card.opened

import com.dorromex.youchelai.card.api.CardApi
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.card.entity.CardPageData as CardListData
import com.dorromex.lib.net.RequestInfo

class OpenedCardViewModel : BasePagingViewModel<CardListData, CardEntity>() {
    var plateNo = ""

    var cardType = 0

    override fun handlePageData(isRefresh: Boolean, data: CardListData): Boolean {
        data.list.forEach {
            it.type = cardType
        }
        return super.handlePageData(isRefresh, data)
    }

    override fun createRequest(isRefresh: Boolean): RequestInfo<CardListData> {
        return CardApi.getCardList(plateNo, cardType)
    }
}
