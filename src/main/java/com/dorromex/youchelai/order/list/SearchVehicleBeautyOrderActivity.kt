/*
 * Search screen for vehicle beauty orders, built on the shared paging activity. Every text change
 * sends the raw text to viewModel.updateKeywords. A search from the IME search key or tvSearch
 * first checks the trimmed text, then clears the list and calls pagingHelper.refresh so paging
 * starts again from the beginning. The error and empty layouts also retry through refresh. Row
 * taps open the order detail by id, and the check button opens the order check by orderSn.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import com.dorromex.lib.extension.setOnThrottleClick
import com.dorromex.lib.extension.trimmedText
import com.dorromex.lib.util.StatusBarUtils
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.order.R
import orderbinding.OrderActivitySearchBinding
import orderentity.VehicleBeautyOrderItem
import orderentity.VehicleBeautyOrderPage
import orderroute.OrderRouteProvider

class SearchVehicleBeautyOrderActivity :
    BaseDataBindingPagingActivity<VehicleBeautyOrderViewMode, OrderActivitySearchBinding, VehicleBeautyOrderPage, VehicleBeautyOrderItem>() {

    override fun getLayoutId() = R.layout.order_activity_search

    override fun initPagingLoader() {

    }

    override fun createAdapter(): LibBaseAdapter<VehicleBeautyOrderItem, *> =
        VehicleBeautyOrderAdapter()

    override fun initListeners() {
        super.initListeners()

        mBinding.ivBack.setOnThrottleClick {
            finish()
        }
        statusLayout.setOnErrorLayoutButtonClick {
            pagingHelper.refresh()
        }

        statusLayout.setOnEmptyLayoutButtonClick {
            pagingHelper.refresh()
        }

        // Only IME_ACTION_SEARCH is handled and consumed; other actions return false and keep
        // their default behaviour.
        mBinding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                true
            } else {
                false
            }
        }

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including when the field is cleared, so the view model
                // already holds the text before a search starts.
                viewModel.updateKeywords(s.toString())
            }
        })

        mBinding.tvSearch.setOnThrottleClick {
            performSearch()
        }

        // Child clicks other than btnCheckOrder are ignored; the check route is opened with the
        // item's orderSn and 0.
        adapter.setOnItemChildClickListener { view, item, position ->
            if (view.id == R.id.btnCheckOrder) {
                OrderRouteProvider.checkOrder(item.orderSn, 0).navigateFromActivity(this)
            }
        }

        // orderDetail can return null, and then the tap does nothing.
        adapter.setOnItemClickListener { item, _ ->
            OrderRouteProvider.orderDetail(item.id)?.navigateFromActivity(this)
        }
    }

    /**
     * For example, input "  " trims to empty, shows a toast and returns without refreshing; input
     * " A1 " passes the check and the search goes ahead.
     */
    private fun performSearch() {
        val keywords = mBinding.etSearch.trimmedText
        if (keywords.isEmpty()) {
            showToast(R.string.construction_please_input_keywords)
            return
        }

        // The old results are cleared before refresh, so they are not left on screen while the new
        // page loads.
        adapter.setNewData(null)

        pagingHelper.refresh()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        StatusBarUtils.setStatusBarColor(this, R.color.common_black_1F)
    }

}
