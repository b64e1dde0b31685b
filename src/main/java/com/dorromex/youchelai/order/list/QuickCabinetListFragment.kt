package com.dorromex.youchelai.order.list

import android.os.Bundle
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.order.entity.OrderItem
import com.dorromex.youchelai.order.entity.OrderPage
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBinding
import com.dorromex.youchelai.order.event.OrderEvent
import com.dorromex.lib.route.ArgumentReader
import router.AppRouter

class QuickCabinetListFragment :
    BaseDataBindingPagingFragment<QuickCabinetOrderViewModel, CommonFragmentBasePagingBinding, OrderPage, OrderItem>() {
    companion object

    private var autoLoad = true

    override fun createAdapter(): LibBaseAdapter<OrderItem, *> {
        return QuickCabinetOrderAdapter()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // Bundle keys must match the ones the list is created with. "type" becomes the view
        // model's status.
        viewModel.status = reader.getInt("type")
        viewModel.startTime = reader.getLong("start_time")
        viewModel.endTime = reader.getLong("end_time")
        autoLoad = reader.getBoolean("is_auto_load")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        recyclerView.addItemOffsets{
            it.top = Dimens.listItemSpacing()
        }
        // With autoLoad off, the first show does not fetch. Data then arrives only via refresh
        // events or search.
        pagingHelper.setAutoLoad(autoLoad)
    }

    override fun initData() {
        super.initData()

        adapter.setOnItemClickBound { item, _ ->
            AppRouter.toOrderDetail(item.orderSn)?.navigate(this)
        }
    }

    override fun onFirstShow() {
        if (autoLoad) {
            super.onFirstShow()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Both bounds are set before refreshing, so the next request uses the new range.
        observe(OrderEvent.changeQuickCabinetOrderFilterEvent) {
            viewModel.startTime = it.first
            viewModel.endTime = it.second
            refreshData()
        }

        observe(OrderEvent.refreshOrderListEvent) {
            refreshData()
        }
    }

    /**
     * Shows the empty state locally without issuing a request.
     */
    fun resetList() {
        adapter.setNewData(arrayListOf())
        statusLayout.showEmpty()
    }

    fun search(search: String) {
        // The plate filter stays on the view model, so later refreshes keep applying it.
        viewModel.plateNo = search
        refreshData()
    }
}
