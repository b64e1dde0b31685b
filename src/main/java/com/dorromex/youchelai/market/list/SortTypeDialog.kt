/*
 * Shows a top-anchored sort picker with five fixed options. The caller passes a top margin and the
 * current sort type as arguments. initParams reads them, and initViews then shifts the filter
 * button by that margin and builds five pairs, marking the pair whose number matches the current
 * type. A tap on a row hands its number from 1 to 5 to the listener and dismisses the dialog. A
 * tap on the root closes it with no callback.
 */
package com.dorromex.youchelai.market.list

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.market.R

import com.dorromex.youchelai.market.databinding.MarketDialogSortTypeBinding
import com.dorromex.youchelai.market.databinding.MarketRecycleItemSortTypeBinding
import com.dorromex.lib.route.ArgumentReader
class SortTypeDialog : BaseDataBindingDialog<BaseViewModel, MarketDialogSortTypeBinding>() {
    companion object

    /**
     * Taken from the margin_top argument and applied as the top margin of ibFilter.
     */
    private var marginTop = 0
    /**
     * Holds the current sort from the current_type argument. Only values 1 to 5 can match a row,
     * so any other value leaves all five unmarked.
     */
    private var sortType = 0
    /**
     * Stays null until setListener is called. A row tap then just dismisses the dialog without
     * reporting anything.
     */
    private var listener: ((Int) -> Unit)? = null

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * This reads marginTop and sortType, so initParams has to fill them before this method runs,
     * or the defaults of 0 are used.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.rvSort.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvSort.adapter = adapter

        mBinding.ibFilter.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = marginTop
        }

        // For example, a sortType of 3 gives (1,false), (2,false), (3,true), (4,false), (5,false).
        val list = mutableListOf<Pair<Int, Boolean>>()
        for (i in 1..5) {
            list.add(Pair(i, sortType == i))
        }
        adapter.setNewData(list)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        with(ArgumentReader(this)) {
            marginTop = getInt("margin_top")
            sortType = getInt("current_type")

        }
    }

    override fun getDialogGravity() = Gravity.TOP

    override fun getLayoutId() = R.layout.market_dialog_sort_type

    override fun initData() {
        super.initData()

        mBinding.flRoot.onClick{
            dismissSafely()
        }
        // item.first is the option number from 1 to 5, not the row index, and it is sent before
        // the dialog closes.
        adapter.setOnItemClickBound { item, position ->
            listener?.invoke(item.first)
            dismissSafely()
        }
    }

    /**
     * Created with the dialog, so it already exists when initViews attaches it and initData sets
     * its click handler.
     */
    private val adapter = SortTypeAdapter()

    class SortTypeAdapter :
        BaseDataBindingAdapter<Pair<Int, Boolean>, MarketRecycleItemSortTypeBinding>(R.layout.market_recycle_item_sort_type) {
        override fun convert(
            helper: DataBindingViewHolder<MarketRecycleItemSortTypeBinding>,
            item: Pair<Int, Boolean>
        ) {
            super.convert(helper, item)

            with(helper.binding) {
                // Option numbers 1 to 5 map to indices 0 to 4 of market_sort, so that array needs
                // at least five entries.
                tvName.text = ResourcesUtil.getStringArray2(R.array.market_sort)[item.first - 1]
                // The flag stored in the pair decides the color: green for the current sort, gray
                // for the others.
                tvName.setTextColorRes(if (item.second) R.color.common_green_12 else R.color.common_gray_90)
                // The divider is hidden only on the row whose position equals the last data index,
                // which assumes there are no header rows.
                div.isGone = helper.layoutPosition == data.lastIndex
            }

        }
    }
}
