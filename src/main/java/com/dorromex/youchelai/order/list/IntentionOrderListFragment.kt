/*
 * Shows a paged list of intention orders filtered by status, time window and keyword, opening the
 * order detail route when an item is tapped. initParams copies the fragment arguments into the
 * view model before the first load, and onFirstShow skips that load unless the auto-load argument
 * was set. Later reloads come from the shared filter's time range, the order refresh event and the
 * optional billing close event, each ending in refreshList. resetList and searchOrders let a host
 * clear or re-query the list.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.constant.IntentionOrderStatusEnum
import com.dorromex.youchelai.order.filter.IntentionOrderFilterViewModel
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBinding
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.youchelai.order.event.OrderEvent
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.billing.provider.IBillingService

/**
 * 意向订单列表
 */
class IntentionOrderListFragment : BaseDataBindingPagingFragment<IntentionOrderListViewModel, CommonFragmentBasePagingBinding, OrderListEntity, OrderItemEntity>() {
    companion object

    /**
     * Scoped to the activity, so a time range chosen in another screen of the same activity
     * reaches this list.
     */
    val filterViewModel by activityViewModels<IntentionOrderFilterViewModel>()

    /**
     * Replaced in initParams by the is_auto_load argument and read only in onFirstShow.
     */
    private var autoLoad = true

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val args = ArgumentReader(this)
        viewModel.status = args.get<IntentionOrderStatusEnum>("order_status")
        viewModel.startTime = args.getLong("start_time")
        viewModel.endTime = args.getLong("end_time")
        autoLoad = args.getBoolean("is_auto_load")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        // Every item gets a top offset equal to the status bar height.
        recyclerView.addItemOffsets{
            it.top = StatusBarUtil.getStatusBarHeight()
        }

    }

    override fun createAdapter(): LibBaseAdapter<OrderItemEntity, *> {
        return IntentionOrderAdapter()
    }

    override fun initData() {
        super.initData()

        statusLayout.setOnLayoutChangeListener {
            // Any state other than 3 gets the rounded gray background, while state 3 keeps
            // whatever background the layout already has.
            if (it != 3) {
                statusLayout.background = DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
            }
        }

        adapter.setOnItemClickBound { item, _ ->
            OrderRouter.toOrderDetail(item.orderId, item.orderStatus).navigate(this)
        }
    }

    // The first load only happens when auto-load is enabled
    override fun onFirstShow() {
        if (autoLoad) {
            super.onFirstShow()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // If no IBillingService is registered, no pay-event observer is attached and payments will
        // not refresh this list.
        ServiceLocator.getService(IBillingService::class.java)?.closeBillingServiceEvent?.observe(this) {
            refreshList()
        }

        observe(OrderEvent.refreshOrderListEvent) {
            refreshList()
        }

        observe(filterViewModel.timeRange) {
            // Both bounds are set before refreshList, so the reload queries the new window rather
            // than a mix of old and new.
            viewModel.startTime = it.first
            viewModel.endTime = it.second
            refreshList()
        }
    }

    /**
     * Clears the shown rows and shows the empty state without touching the view model's keyword,
     * status or times, so the next refresh uses the same filters.
     */
    fun resetList() {
        adapter.setNewData(arrayListOf())
        statusLayout.showEmpty()
    }

    fun searchOrders(search: String) {
        // The keyword stays on the view model, so later event-driven refreshes keep searching with
        // it.
        viewModel.keyword = search
        refreshList()
    }
}
