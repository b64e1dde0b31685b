package com.dorromex.youchelai.common.paging

import com.dorromex.lib.businessweak.paging.PagingData
import com.dorromex.lib.businessweak.paging.PagingHandler
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.lib.net.RequestInfo

abstract class BasePagingViewModel<D, T> : BaseViewModel(), PagingHandler<D, T> where D : PagingData<T> {
    // 列表刷新事件
    val refreshState: LiveEvent<Boolean> = EventChannelFactory.create<Boolean>()
    
    /**
     * Views observe the flag posted on refreshState; calling without an argument posts true.
     */
    fun refreshList(refresh: Boolean = true) {
        refreshState.post(refresh)
    }

    /**
     * The page request under the name some view models give it (getDataSource); PagingHelper asks
     * createRequest, which hands it on. A view model overrides one of the three (also fetchOrders).
     */
    open fun getDataSource(isRefresh: Boolean): RequestInfo<D> = fetchOrders(!isRefresh)

    /**
     * The page request under the name the pending-collection sheet gives it ([isLoadMore]: a
     * further page, not the first); the last of the chain createRequest → getDataSource → here.
     */
    open fun fetchOrders(isLoadMore: Boolean): RequestInfo<D> =
        throw UnsupportedOperationException("${javaClass.simpleName} has no page request")

    override fun createRequest(isRefresh: Boolean): RequestInfo<D> = getDataSource(isRefresh)
}
