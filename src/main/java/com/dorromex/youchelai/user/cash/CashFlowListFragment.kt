/*
 * Shows a paged list of cash-flow records for a chosen month or date range, with a collapsible
 * summary panel and a filter screen. The fragment only wires up the UI. The date picker and filter
 * callbacks write into CashFlowListViewModel's time fields and selection lists, then call
 * refreshList, so the view model's createRequest rebuilds the query from that shared state. A tap
 * on a row picks its destination from CashFlowTypeEnum, using the record's tradeType.
 */
package com.dorromex.youchelai.user.cash

import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.util.ResourcesUtil
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.text.buildSpannedString
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.dialog.BottomDatePickerDialog
import com.dorromex.youchelai.common.extension.orFalse
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.user.databinding.CashFlowListFragmentBinding as UserFragmentCashFlowListBinding
import com.dorromex.youchelai.user.entity.CashFlowItem
import com.dorromex.youchelai.user.entity.CashFlowPage
import org.joda.time.DateTime
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.order.provider.IOrderService

class CashFlowListFragment :
    BaseDataBindingPagingFragment<CashFlowListViewModel, UserFragmentCashFlowListBinding, CashFlowPage, CashFlowItem>() {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The label starts at the view model's initial startTime, shown as year-month; the !!
        // relies on startTime never being cleared.
        binding.tvCurrentTime.text = buildSpannedString {
            append(DateFormatter.format(viewModel.startTime.get()?.millis!!, "yyyy-MM"))
        }

        // Sets the shared top offset on every row's item rect, which spaces the cards apart.
        recyclerView.addItemOffsets() {
            it.top = Dimens.topOffset()
        }
    }

    override fun createAdapter(): LibBaseAdapter<CashFlowItem, *> {
        return CashFlowAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_fragment_cash_flow_list
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        binding.tvCurrentTime.onClick{
            // The picker allows dates from ten years before now up to now; this local endTime is
            // the lower bound and is shadowed by the listener parameter of the same name below.
            val maxDate = DateTime.now()
            val endTime = maxDate.minusYears(10)
            BottomDatePickerDialog.Builder(this)
                .setRange(endTime, maxDate)
                .setListener { _, isRangeMonth, startTime, endTime ->
                    viewModel.startTime.set(DateTime(startTime))
                    // Both bounds are stored first because the label built next reads them back
                    // from the view model.
                    viewModel.endTime.set(DateTime(endTime))
                    binding.tvCurrentTime.text = buildSpannedString {
                        // In range mode the label shows both days joined by a separator; otherwise
                        // it shows only the month of the picked end time.
                        if (isRangeMonth) {
                            append(viewModel.startTime.get()?.toString("yyyy-MM-dd").toString())
                            append("至")
                            append(viewModel.endTime.get()?.toString("yyyy-MM-dd").toString())
                        } else {
                            append(viewModel.endTime.get()?.toString("yyyy-MM").toString())
                        }
                    }
                    // Reloads the list so createRequest picks up the new bounds.
                    refreshList(false)
                }
                .show()
        }
        binding.ivExpand.setOnClickListener {
            // The arrow rotation follows the panel: 180 degrees while the detail panel is shown, 0
            // while it is gone.
            if (binding.clCashDetail.visibility == View.VISIBLE) {
                it.rotation = 0f
                binding.clCashDetail.visibility = View.GONE
            } else {
                it.rotation = 180f
                binding.clCashDetail.visibility = View.VISIBLE
            }
        }
        adapter.setOnItemClickBound { item, _ ->
            val type = CashFlowTypeEnum.entries.find { it.type == item.tradeType }
            // A tradeType value with no matching enum entry makes the tap do nothing.
            type?.let {
                when(type) {
                    CashFlowTypeEnum.REFUND -> {
                        // If no IOrderService is registered, route is null and the tap
                        // does nothing. System refunds pass 0 as the extra argument.
                        val route = ServiceLocator.getService(IOrderService::class.java)?.run {
                            if (item.isSystem.orFalse()) {
                                refundRoute(item.orderSn, 0)
                            } else {
                                refundRoute(item.orderSn)
                            }
                        }
                        route?.navigate(this)
                    }
                    // Withdrawal records open the order detail by orderSn, while every other
                    // matched type except refunds opens the trade detail by tradeNo.
                    CashFlowTypeEnum.CASH_FLOW -> {
                        RouterProvider.orderDetail(item.orderSn).navigate(this)
                    }
                    else -> {
                        RouterProvider.tradeDetail(item.tradeNo).navigate(this)
                    }
                }
            }
        }
        binding.ibFilters.onClick{
            // The filter screen receives the view model's current shop and id lists, and its
            // callback returns the new selections.
            RouterProvider.selectFilter(
                this,
                viewModel.shops,
                viewModel.selectedCategoryIds,
                viewModel.selectedStatusIds,
                viewModel.selectedTypeIds
            ) { shops, categoryIds, statusIds, typeIds ->
                viewModel.shops.clear()
                // The lists are vals in the view model, so each one is emptied and refilled in
                // place; createRequest reads these same instances on the refresh below.
                viewModel.shops.addAll(shops)

                viewModel.selectedCategoryIds.clear()
                viewModel.selectedCategoryIds.addAll(categoryIds)

                viewModel.selectedStatusIds.clear()
                viewModel.selectedStatusIds.addAll(statusIds)

                viewModel.selectedTypeIds.clear()
                viewModel.selectedTypeIds.addAll(typeIds)

                refreshList(false)
            }
        }
    }

    override fun getBackgroundColor(): Int {
        return ResourcesUtil.getColor(R.color.common_gray_F2)
    }

    override fun onShow() {
        super.onShow()

        // Rereads settlementType each time the page is shown, so a change to the user's settlement
        // type reaches the binding.
        viewModel.refreshSettlementType()
    }
}
