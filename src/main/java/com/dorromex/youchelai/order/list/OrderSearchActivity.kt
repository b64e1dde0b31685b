/*
 * Lets the user search orders by keyword and pages through the matches in a list. initParams
 * copies the launch arguments into OrderSearchViewModel, whose requests then use them. initViews
 * styles the list and the empty state, and initData wires up the search box and item taps. A
 * search starts from the keyboard search action or the search button, and is refused with a toast
 * when the trimmed text is empty. Any edit to the text clears the shown results, so stale matches
 * never sit under a changed keyword.
 */
package com.dorromex.youchelai.order.list

import com.dorromex.lib.util.ResourcesUtil
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import com.dorromex.lib.util.KeyboardUtils

import com.dorromex.lib.extension.getTrimmedString
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.order.databinding.OrderActivitySearchBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.order.route.OrderRouter as AppRouter

class OrderSearchActivity : BaseDataBindingPagingActivity<OrderSearchViewModel, OrderActivitySearchBinding, OrderListEntity, OrderItemEntity>() {
    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    /**
     * Starts a new search from the first page through pagingHelper.refresh, but only when the
     * keyword left after both trims is not empty; for example, "  " gives an empty keyword and
     * only shows a toast.
     */
    private fun search() {
        val keyword = KeyboardUtils.trimText(binding.etSearch.getTrimmedString())
        if (keyword.isEmpty()) {
            showToast(R.string.order_please_input_keywords)
            return
        } else {
            pagingHelper.refresh()
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // "order_type" may be missing and then stays null here, but the view model's request needs
        // a non-null type unless it is ALL.
        viewModel.orderType = reader.getSerializable("order_type") as OrderTypeEnum?
        viewModel.isQualityInspection = reader.getBoolean("is_quality_inspection")
        // "exception_type" is required; without it the !! throws.
        viewModel.exceptionTypes = reader.getSerializable("exception_type")!! as ArrayList<Int>
        viewModel.source = reader.getInt("source")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        KeyboardUtils.showKeyboard(this, binding.etSearch)

        (adapter as OrderAdapter).apply {
            setBackgroundColor(R.color.common_black_1F)
        }
        binding.statusLayout.getEmptyLayoutConfig().apply {
            setTextMarginTop(Dimens.dp_50)
            setTextSize(Dimens.textSizeNormal)
            setImageVisibility(View.GONE)
            setButtonVisible(false)
        }

        binding.recyclerView.addItemOffsets(lastItem = {
            it.bottom = Dimens.itemOffsetBottom
        })
    }

    override fun createAdapter(): LibBaseAdapter<OrderItemEntity, *> = OrderAdapter()

    override fun initListeners() {
        // Do nothing
    }

    override fun getLayoutId() = R.layout.order_activity_search

    override fun initData() {
        super.initData()
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(this, binding.etSearch)
                search()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Each edit empties the list and shows the content view, so a blank list appears
                // instead of the empty-state message until the next search.
                adapter.setNewData(arrayListOf())
                binding.statusLayout.showContent()
                // Empty text gets the large size, and typed text gets the normal size.
                if (binding.etSearch.isTextEmpty()) {
                    binding.etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSizeLarge)
                } else {
                    binding.etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSizeNormal)
                }
            }
        })
        binding.tvSearch.onClick{
            search()
        }
        adapter.setOnItemClickBound { item, _ ->
            AppRouter.toOrderDetail(item.orderId, item.orderStatus).navigate(this)
        }
    }
}
