/*
 * Shows quick cabinet orders in a paged list. It reads its status type, time range and auto-load
 * flag from the fragment arguments into the view model. Loading follows the paging base class,
 * except that the first automatic load is skipped when auto-load is off. Later loads come from
 * refreshList after a filter-change event, a refresh event or a plate-number search, each reusing
 * the filters already held by the view model.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.order.entity.QuickCabinetOrderEntity
import com.dorromex.youchelai.order.entity.QuickCabinetOrderPageEntity
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBinding
import com.dorromex.youchelai.order.event.OrderEvent
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.route.navigate

class QuickCabinetListFragment :
    BaseDataBindingPagingFragment<QuickCabinetOrderViewModel, CommonFragmentBasePagingBinding, QuickCabinetOrderPageEntity, QuickCabinetOrderEntity>() {
    companion object

    /**
     * Read in onFirstShow. When false, the list stays unloaded until a search or an observed event
     * calls refreshList.
     */
    private var autoLoad = true

    override fun createAdapter(): LibBaseAdapter<QuickCabinetOrderEntity, *> {
        return QuickCabinetOrderAdapter()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        viewModel.setStatus(reader.getInt("type"))
        viewModel.setStartTime(reader.getLong("start_time"))
        viewModel.setEndTime(reader.getLong("end_time"))
        autoLoad = reader.getBoolean("is_auto_load")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        recyclerView.addItemOffsets{
            it.top = Dimens.listItemSpacing()
        }
    }

    override fun initData() {
        super.initData()

        adapter.setOnItemClickBound { item, _ ->
            OrderRouter.toOrderDetail(item.orderSn).navigate(this)
        }
    }

    override fun onFirstShow() {
        if (autoLoad) {
            super.onFirstShow()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The event carries the time range as a pair, with first as the start and second as the
        // end. Both are set before refreshList so the reload uses the new range.
        observe(OrderEvent.changeQuickCabinetOrderFilterEvent) {
            viewModel.setStartTime(it.first)
            viewModel.setEndTime(it.second)
            refreshList()
        }

        observe(OrderEvent.refreshOrderListEvent) {
            refreshList()
        }
    }

    /**
     * Only clears the shown rows and shows the empty state. Filters held by the view model, such
     * as the plate number, are kept for the next refresh.
     */
    fun resetList() {
        adapter.setNewData(arrayListOf())
        statusLayout.showEmpty()
    }

    fun search(search: String) {
        viewModel.setPlateNo(search)
        refreshList()
    }
}
