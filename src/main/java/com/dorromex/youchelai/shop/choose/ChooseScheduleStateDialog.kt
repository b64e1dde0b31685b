/*
 * Shows a bottom dialog with a snapping vertical list of two schedule choices, each a title, an
 * explanation and an int value, and returns the chosen value. Rows are Triples whose third field
 * is the value; the empty rows at each end carry -1, so only the middle rows hold 0 and 1.
 * initViews sets selectedPosition from the "schedule" argument before the scroll listener in
 * initData can move it, and confirm maps that index back to the value.
 */
package com.dorromex.youchelai.shop.choose

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseScheduleStateBinding
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemScheduleTimeStateBinding

class ChooseScheduleStateDialog : DataBindingBottomDialog<BaseViewModel, ShopDialogChooseScheduleStateBinding>() {
    override fun getLayoutId(): Int = R.layout.shop_dialog_choose_schedule_state

    override fun getDialogHeight(): Int = Dimens.dialogHeight()

    private var scheduleType = 0

    private var selectionListener: ((Int) -> Unit)? = null

    private val adapter = ScheduleStateAdapter()

    private val snapHelper = LinearSnapHelper()

    private lateinit var mLayoutManager: LinearLayoutManager

    /**
     * Index into the adapter's rows; the default 1 is the row with value 0, used when the passed
     * value matches no row.
     */
    private var selectedPosition = 1

    fun setSelectionListener(listener: (Int) -> Unit) {
        selectionListener = listener
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        scheduleType = ArgumentReader(this).getInt("schedule")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        mBinding.titleLayout.tvTitle.text = getString(R.string.shop_schedule_time)
        mLayoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.layoutManager = mLayoutManager
        snapHelper.attachToRecyclerView(mBinding.recyclerView)
        mBinding.recyclerView.adapter = adapter
        // The empty rows are padding so the real options can snap to the middle
        adapter.setNewData(
            arrayListOf(
                Triple("", "", -1),
                Triple("不选择", "选中后，施工单排班不需要选择排班时间，默认为今天施工", 0),
                Triple("选择", "选中后，施工单排班可选择排班时间，可跨天排班", 1),
                Triple("", "", -1)
            )
        )
        // Matching is on the third field; for value 0 the index is 1, so index 0 is scrolled to
        // the top and the chosen row appears second.
        val index = adapter.data.indexOfFirst { it.third == scheduleType }
        if (index != -1) {
            selectedPosition = index
            mLayoutManager.scrollToPositionWithOffset(index - 1, 0)
        }
    }

    override fun initData() {
        super.initData()
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The snapped child's adapter position is stored as is, mirroring the receive type
                // dialog so both wheels behave the same.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mBinding.recyclerView.childCount != 0) {
                    val position = snapHelper.findSnapView(mLayoutManager)?.let {
                        mBinding.recyclerView.getChildAdapterPosition(it)
                    }
                    if (position != null) {
                        selectedPosition = position
                    }
                }
            }
        })
        mBinding.titleLayout.btnNegative.onClick{
            dismissSafely()
        }
        mBinding.titleLayout.btnPositive.onClick{
            // Converts the stored index back to the row's int value, so the listener never sees
            // the index itself.
            selectionListener?.invoke(adapter.data[selectedPosition].third)
            dismissSafely()
        }
    }

    /**
     * Binds only the two texts; the choice is shown by the snap position, not by any per-row
     * state.
     */
    class ScheduleStateAdapter :
        BaseDataBindingAdapter<Triple<String, String, Int>, ShopRecycleItemScheduleTimeStateBinding>(R.layout.shop_recycle_item_schedule_time_state) {
        override fun convert(
            helper: DataBindingViewHolder<ShopRecycleItemScheduleTimeStateBinding>,
            item: Triple<String, String, Int>
        ) {
            super.convert(helper, item)
            with(helper.binding) {
                // Padding rows bind empty strings, leaving blank rows that only take up space.
                titleTv.text = item.first
                stateTv.text = item.second
            }
        }
    }
}
