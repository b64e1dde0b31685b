/*
 * Loads pages of shop cards for the type currently held by this view model, via the paging base
 * class. The type is set from outside, passed to the card list request, and copied onto every card
 * of each loaded page, so the cards and the request always use the same value.
 */
package com.dorromex.youchelai.card.shop

import api.CardApi
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import model.CardPage
import network.ApiCall

class ShopCardViewModel : BasePagingViewModel<CardPage, CardEntity>() {

    /**
     * Defaults to 0 until setType2 is called, and is read again on every load.
     */
    private var type: Int = 0

    fun getType2(): Int {
        return type
    }

    /**
     * Writes the current type onto each card of the page before the base class handles the page.
     */
    override fun applyTypeToPage(refresh: Boolean, data: CardPage): Boolean {
        data.list.forEach {
            it.type = type
        }
        return super.applyTypeToPage(refresh, data)
    }

    fun setType2(type: Int) {
        this.type = type
    }

    /**
     * The type is read when the request is built, so setType2 must be called before a load for it
     * to apply.
     */
    override fun createLoadRequest(refresh: Boolean): ApiCall<CardPage> {
        return CardApi.getShopCardList(type)
    }
}
