/*
 * Holds the filters, sort and search text for a paged card order list and turns them into each
 * request. The setters and reset change the filters, and reset reloads at once, while other
 * changes take effect on the next load. Loaded pages get the current list type on every item, and
 * a refresh also updates the total count text.
 */
package com.dorromex.youchelai.card.list

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel

import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.youchelai.card.entity.CardOrderPageData
import com.dorromex.lib.net.RequestInfo
class CardOrderListViewModel : BasePagingViewModel<CardOrderPageData, CardEntity>() {
    var sortType = 0

    var startTime = 0L

    var endTime = 0L

    var amountType = 0

    var orderSource = 0

    var minAmount = 0L

    var maxAmount = 0L

    val listType = ObservableInt(1)

    val orderNoText = ObservableField("")

    val plateText = ObservableField("")

    val phoneText = ObservableField("")

    /**
     * Depends on the plate and phone fields so bindings update when either changes. It is true
     * when either one has text, and the order number is not counted.
     */
    val hasKeyword = object : ObservableBoolean(plateText, phoneText) {
        override fun get(): Boolean {
            return !plateText.get().isNullOrEmpty() || !phoneText.get().isNullOrEmpty()
        }
    }

    val totalText = ObservableField("")

    var selectedStates = ArrayList<Int>()

    private var selectedIds = arrayListOf<Int>()

    /**
     * Copies the given states into the existing list, so later changes to the caller's list do not
     * reach the filter.
     */
    fun setStates(list: ArrayList<Int>) {
        selectedStates.clear()
        selectedStates.addAll(list)
    }

    fun setAmountRange(min: Long, max: Long) {
        minAmount = min
        maxAmount = max
    }

    fun setTimeRange(begin: Long, end: Long) {
        startTime = begin
        endTime = end
    }

    /**
     * Keeps a private copy, so the caller's list is never shared, and reset can clear it safely.
     */
    fun setSelectedIds(selectedIds: List<Int>) {
        this.selectedIds = arrayListOf<Int>().apply {
            addAll(selectedIds)
        }
    }

    override fun handlePageData(isRefresh: Boolean, data: CardOrderPageData): Boolean {
        if (isRefresh) {
            // The total is set only on a refresh, so it keeps its value while more pages are
            // appended.
            totalText.set("共 ${data.total} 单")
        }

        data.listData().forEach {
            it.type = listType.get()
        }
        return super.handlePageData(isRefresh, data)
    }

    /**
     * Clears the state, time, source, amount and card id filters, but keeps sortType, listType and
     * the text fields. It then reloads straight away.
     */
    fun reset() {
        selectedStates.clear()
        startTime = 0L
        endTime = 0L
        orderSource = 0
        minAmount = 0
        maxAmount = 0
        amountType = 0
        selectedIds.clear()
        refreshList()

    }

    override fun createRequest(isRefresh: Boolean): RequestInfo<CardOrderPageData> {
        // Each filter is sent exactly as currently held, with the text fields converted to
        // strings.
        return AdjustRepository.getCardOrderList(
            listType = listType.get(),
            sortType = sortType,
            states = selectedStates,
            purchaseTimeBegin = startTime,
            purchaseTimeEnd = endTime,
            orderSource = orderSource,
            minAmount = minAmount,
            maxAmount = maxAmount,
            amountType = amountType,
            orderNo = orderNoText.get().toString(),
            plate = plateText.get().toString(),
            phone = phoneText.get().toString(),
            cardIdList = selectedIds
        )
    }
}
