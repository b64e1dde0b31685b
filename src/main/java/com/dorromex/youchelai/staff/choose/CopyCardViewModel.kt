/*
 * Supplies the paging base class with card list requests for the copy-card screen.
 */
package com.dorromex.youchelai.staff.choose

import androidx.databinding.ObservableInt
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.staff.entity.CardCatalogData
import com.dorromex.youchelai.staff.entity.CardCatalogItem

class CopyCardViewModel : BasePagingViewModel<CardCatalogData, CardCatalogItem>() {
    val pageIndex = ObservableInt(1)

    /**
     * `loadMore` is ignored. Every request uses `pageIndex` as it stands, and the paging code must
     * change it to reach other pages.
     */
    override fun createRequest(loadMore: Boolean) =
            CardRepository.getCardList(pageIndex.get(), 1)

}
