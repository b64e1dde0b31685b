/*
 * Paged view model for special-time prices. Each page request is built from the current shopId and
 * status, and every item in a loaded page is stamped with shopId before the base class handles the
 * page. deleteById sends a delete request and registers its disposable with the view model.
 */
package com.dorromex.youchelai.billing.list

import androidx.databinding.ObservableInt
import com.dorromex.youchelai.billing.entity.SpecialTimePriceEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel

import com.dorromex.youchelai.billing.repository.BillingRepository
import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.lib.net.RequestInfo
class SpecialTimePriceListViewModel : BasePagingViewModel<BaseListEntity<SpecialTimePriceEntity>, SpecialTimePriceEntity>() {
    val shopId = ObservableInt()
    val status = ObservableInt()
    fun deleteById(id: Int) {
        BillingRepository.deleteRequest(id).execute().let { addDisposable(it) }
    }

    override fun handlePageData(loadMore: Boolean, data: BaseListEntity<SpecialTimePriceEntity>): Boolean {
        // Every page passes through here, so items from loadMore pages also carry the shop id.
        data.list.forEach { it.shop = shopId.get() }
        return super.handlePageData(loadMore, data)

    }

    override fun createRequest(loadMore: Boolean): RequestInfo<BaseListEntity<SpecialTimePriceEntity>> = BillingRepository.pageRequest(shopId.get(), status.get())

}
