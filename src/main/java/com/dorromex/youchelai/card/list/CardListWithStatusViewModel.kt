/*
 * Holds the filters for one card list page, builds each page request from them, and prepares the
 * loaded items. createRequest sends the type, status number, flag, keyword and shop text.
 * handlePageData gives every item the current type and marks it selected when its id is in
 * cardList, then hands the data to the base class.
 */
package com.dorromex.youchelai.card.list

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.card.constant.CardStatusEnum
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.paging.BasePagingViewModel

import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.youchelai.card.entity.CardPageData
import com.dorromex.lib.net.RequestInfo
class CardListWithStatusViewModel : BasePagingViewModel<CardPageData, CardEntity>() {
    val allSelected = ObservableBoolean(false)

    /**
     * Items whose ids appear here are marked selected when a page loads.
     */
    val cardList = ObservableArrayList<CardEntity>()

    // 1：套餐卡，2：储值卡
    val cardType = ObservableInt(1)

    val cardStatus = ObservableField(CardStatusEnum.LISTED)

    val nameText = ObservableField("")

    val remarkText = ObservableField("")

    val onlyFlag = ObservableBoolean(false)

    val keyword = ObservableField("")

    val shopText = ObservableField("")

    /**
     * Passing cardType as a dependency makes bindings refresh this hint whenever cardType changes.
     * get() computes the text each time, so the stored value is never used.
     */
    val hintText = object : ObservableField<String>(cardType) {
        override fun get(): String {
            return if (cardType.get() == 1) {
                "卡名称或适用服务套餐名称"
            } else {
                "卡名称"
            }
        }
    }

    override fun handlePageData(isRefresh: Boolean, data: CardPageData): Boolean {
        // Runs before the base class takes the page. Every item gets the current type, and
        // isSelected is set by id, so a card in cardList stays checked after a reload.
        data.list.forEach {
            it.type = cardType.get()

            val card = cardList.find { card ->
                card.id == it.id
            }
            it.isSelected = card != null
        }

        return super.handlePageData(isRefresh, data)
    }

    override fun createRequest(isRefresh: Boolean): RequestInfo<CardPageData> {
        // A null status goes through orZero before it is sent.
        val status = cardStatus.get()?.status.orZero()
        return AdjustRepository.getCardList(
            cardType.get(),
            status,
            onlyFlag.get(),
            keyword.get().toString(),
            shopText.get().toString()
        )
    }
}
