/*
 * Searches reserves by the keyword bound to the search field, paging through the shared paging
 * base class. A refresh also posts that page's list as a one-off event.
 */
package com.dorromex.youchelai.order.reserve

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import entity.ReserveSearchItem
import entity.ReserveSearchPage
import liveevent.LiveEventFactory
import repository.ReserveRepository

class ReserveSearchViewModel : BasePagingViewModel<ReserveSearchPage, ReserveSearchItem>() {
    val searchKeyword = ObservableField<String>()

    val searchResults = LiveEventFactory.create<ArrayList<ReserveSearchItem>>()

    /**
     * A null keyword is sent as an empty string, and the refresh flag plays no part in building
     * the request.
     */
    override fun requestPage(refresh: Boolean) =
        ReserveRepository.searchReserves(keyword = searchKeyword.get().orEmpty())

    override fun onPageLoaded(refresh: Boolean, data: ReserveSearchPage): Boolean {
        if (refresh) {
            // Only refreshed pages are posted, so observers get a new result list and never an
            // appended page. The base class still decides the return value.
            searchResults.post(data.list)
        }
        return super.onPageLoaded(refresh, data)
    }
}
