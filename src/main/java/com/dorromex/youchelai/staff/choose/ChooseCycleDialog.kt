/*
 * Bottom dialog that lists the CycleTypeEnum entries in a snapping vertical list and reports the
 * chosen cycle type to a listener. initParams reads the starting type from the param_type
 * argument, and initViews uses it to choose the first scroll position. A scroll listener records
 * the adapter position of the row the LinearSnapHelper settles on. The positive button maps that
 * position back to an enum type, and the negative button reports 0.
 */
package com.dorromex.youchelai.staff.choose

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CycleTypeEnum
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseCycleBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemChooseCycleTypeBinding

class ChooseCycleDialog : DataBindingBottomDialog<BaseViewModel, StaffDialogChooseCycleBinding>() {
    /**
     * If no listener is set, both buttons still dismiss the dialog without reporting anything.
     */
    private var selectListener: ((Int) -> Unit)? = null
    private lateinit var mLayoutManager: LinearLayoutManager
    private val snapHelper = LinearSnapHelper()

    private var selectedType = 1
    /**
     * Adapter position of the snapped row. Row 0 is a blank pad, so enum entry i sits at position
     * i + 1.
     */
    private var selectedPosition = 1

    private val cycleTypeAdapter = CycleTypeAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.layoutTitle.tvTitle.text = getString(R.string.staff_commission_choose_cycle)
        mLayoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.layoutManager = mLayoutManager
        snapHelper.attachToRecyclerView(mBinding.recyclerView)
        mBinding.recyclerView.adapter = cycleTypeAdapter

        // Blank rows of type 0 pad both ends, so the list holds entries.size + 2 rows. With three
        // entries, the positions are 0 to 4 and the real rows are 1 to 3.
        cycleTypeAdapter.setNewData(
            mutableListOf<Pair<Int, String>>().apply {
                add(0 to "")
                CycleTypeEnum.entries.forEach {
                    add(it.type to it.cycleName)
                }
                add(0 to "")
            }
        )

        // This is an index into CycleTypeEnum.entries, not into the padded list. Scrolling to it
        // puts the row just above the matching entry at the top.
        val dayIndex = CycleTypeEnum.entries.toTypedArray().indexOfFirst {
            selectedType == it.type
        }

        if (dayIndex != -1) {
            mLayoutManager.scrollToPositionWithOffset(dayIndex, 0)
            selectedPosition = selectedType
        } else {
            mLayoutManager.scrollToPositionWithOffset(0, 0)
        }
    }

    fun setOnSelectListener(listener: (Int) -> Unit) {
        this.selectListener = listener
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        selectedType = ArgumentReader(this).getInt("param_type")
    }

    override fun getLayoutId(): Int = R.layout.staff_dialog_choose_cycle

    override fun initData() {
        super.initData()
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The position is read only once scrolling has stopped and rows exist. When
                // findSnapView returns null, the previous value is kept.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mBinding.recyclerView.childCount > 0) {
                    val snapView = snapHelper.findSnapView(mLayoutManager) ?: return
                    val selected = mBinding.recyclerView.getChildAdapterPosition(snapView)
                    selectedPosition = selected
                }
            }
        })

        mBinding.layoutTitle.btnNegative.onClick{
            // A result of 0 matches the type used by the blank padding rows.
            selectListener?.invoke(0)
            dismissSafely()
        }
        mBinding.layoutTitle.btnPositive.onClick{
            // Subtracting 1 undoes the leading blank row: for example, snapped position 2 maps to
            // entries[1].
            val type = CycleTypeEnum.entries[selectedPosition - 1].type
            selectListener?.invoke(type)
            dismissSafely()
        }
    }

    internal class CycleTypeAdapter : BaseDataBindingAdapter<Pair<Int, String>, StaffRecycleItemChooseCycleTypeBinding>(
        R.layout.staff_recycle_item_choose_cycle_type
    ) {
        /**
         * Only the name is bound to the row; the type in the pair is not used here.
         */
        override fun convert(helper: DataBindingViewHolder<StaffRecycleItemChooseCycleTypeBinding>, item: Pair<Int, String>) {
            super.convert(helper, item)
            helper.binding.tvCycleName.text = item.second
        }
    }

    companion object
}
