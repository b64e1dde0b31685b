/*
 * Pages the opened-card list for the current keyword, card type, tab and shop filters, and turns
 * each page into UI state. createRequest builds the request from those filter fields.
 * handlePageData and handlePageError override BasePagingViewModel and receive the reply or the
 * failure. On tab 0, a page is split into active and inactive cards: the inactive ones build up in
 * cardList, and both halves go out through listResult. The count texts, the active-card flag and
 * the reset switch all come from the same page, and the refresh flag decides whether earlier state
 * is cleared first.
 */
package com.dorromex.youchelai.card.list

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.constant.CardStateEnum
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel

import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.youchelai.card.entity.CardPageData
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.net.RequestInfo
class OpenedCardListViewModel : BasePagingViewModel<CardPageData, CardEntity>() {
    var keyword = ObservableField("")
    var cardType = ObservableInt(0)
    /**
     * Only tab 0 gets the count texts, the valid and invalid split and a true return from
     * handlePageData; other tabs leave those untouched.
     */
    var tabType = ObservableInt(0)

    val hasActiveCard = ObservableBoolean(false)
    /**
     * True when a valid-count text is showing or the data holds an active type-1 card; it is
     * worked out again on every page.
     */
    val resetEnabled = MutableLiveData<Boolean>()

    //门店筛选条件
    var shopId = ObservableInt(0)

    //有效卡、无效卡数量
    val validNumText = ObservableField("")
    /**
     * Unlike validNumText, this is LiveData and is posted, so observers get it asynchronously.
     */
    val invalidNumText = MutableLiveData("")

    //无效卡列表
    val cardList = ObservableArrayList<CardEntity>()

    //请求结果
    val listResult = MutableLiveData<Triple<Boolean, ArrayList<CardEntity>, ArrayList<CardEntity>>>()

    //列表是否为空
    val emptyVisible = ObservableBoolean(false)

    //加载更多状态
    val loadMoreState = ObservableField<Pair<Boolean, Boolean>>(Pair(true, false))


    /**
     * 处理页面数据，主要数据还需要子类处理
     *
     * @param isRefresh
     * @param data
     * @return true代表处理了，false代表没有处理
     */
    override fun handlePageData(isRefresh: Boolean, data: CardPageData): Boolean {
        // A refresh resets the active-card flag and the invalid list. Count texts are only set on
        // tab 0; a zero count clears the earlier text.
        if (isRefresh) {
            hasActiveCard.set(false)
            cardList.clear()
            if (tabType.get() == 0) {
                validNumText.set(if (data.validNum > 0) getString(R.string.card_valid_num, data.validNum) else "")
            }
            if (tabType.get() == 0) {
                invalidNumText.post(if (data.invalidNum > 0) getString(R.string.card_invalid_num, data.invalidNum) else "")
            }
        }
        // The flag is only cleared on refresh, so an active type-1 card on an earlier page keeps
        // it true through later load-more pages.
        data.listData().forEach {
            if (it.type == 1 && it.state == CardStateEnum.ACTIVE.state) {
                hasActiveCard.set(true)
                return@forEach
            }
        }
        // On tabs other than 0 this reads the valid-count text last set while on tab 0.
        resetEnabled.post(!validNumText.get().isNullOrEmpty() || hasActiveCard.get())

        //有效卡和无效卡
        if (tabType.get() == 0) {
            // For example, a page whose cards are active, inactive and active gives two valid and
            // one invalid card. Only the invalid one is kept in cardList, so it holds every
            // inactive card loaded since the last refresh.
            val (validCard, invalidCard) = data.listData().partition { it.state == CardStateEnum.ACTIVE.state }
            cardList.addAll(invalidCard)
            listResult.post(Triple(isRefresh, ArrayList(validCard), ArrayList(invalidCard)))
        }

        loadMoreState.set(Pair(isRefresh, data.hasMore()))
        // Returns false for tabs other than 0, which reports the page as not handled here.
        return tabType.get() == 0
    }

    /**
     * 请求页面数据
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<CardPageData> {
        // A null keyword is sent as an empty string; isRefresh is not used when building the
        // request.
        return AdjustRepository.fetchOpenedCardList(
            keyword.get() ?: "",
            cardType.get(),
            tabType.get(),
            shopId.get()
        )
    }

    /**
     * 处理页面错误数据，主要数据还需要子类处理
     *
     * @param isRefresh
     * @param code
     * @param message
     * @return true代表处理了，false代表没有处理
     */
    override fun handlePageError(isRefresh: Boolean, code: Int, message: String): Boolean {
        // Every error is shown as a message and reported as handled, for refresh and load-more
        // alike.
        showMessage(message)
        return true
    }

}
