/*
 * Holds the search keyword, province, city and page, and talks to the activity only through its
 * event channels.
 */
package com.dorromex.youchelai.receptionvehicle.address

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.receptionvehicle.entity.SearchAddressEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory

class SearchAddressViewModel : BaseViewModel() {

    var keyword = ""

    val clearEvent = EventChannelFactory.create<Unit>()

    val searchResult = EventChannelFactory.create<ArrayList<SearchAddressEntity>>()

    val loadMoreResult = EventChannelFactory.create<ArrayList<SearchAddressEntity>>()

    val loadMoreFailEvent = EventChannelFactory.create<Unit>()

    val emptyState = EventChannelFactory.create<Boolean>()

    var province = ""

    var city = ""

    private var page = 1

    override fun refresh() {
        clearEvent.post(Unit)
        emptyState.post(false)
        // Every refresh clears the list and hides the empty message; only a non-empty keyword
        // resets paging to page 1 and fetches.
        if (keyword.isEmpty()) {
            return
        }

        page = 1
        loadData()
    }

    fun loadData() {
    }
}
