/*
 * A bottom dialog that lets the user pick a commission type from a snapping wheel-like list.
 * `initParams` reads the current type, pricing and level, and `initViews` then builds the rows and
 * scrolls to the current type. A scroll listener records which adapter row the snap helper settles
 * on. The buttons report that row's type, or 0 on cancel, to the listener set through
 * `setListener`.
 */
package com.dorromex.youchelai.staff.choose

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.PricingTypeEnum
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseCycleBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemChooseCycleTypeBinding

class ChoosePricingDialog : DataBindingBottomDialog<BaseViewModel, StaffDialogChooseCycleBinding>() {

    companion object

    private var type = 1

    private var level: Int = 0

    private var pricing: Int = 0

    /**
     * Called with the chosen type on confirm and with 0 on cancel.
     */
    private var listener: ((Int) -> Unit)? = null

    private val snapHelper = LinearSnapHelper()
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Holds an adapter row, not an index into the enum entries. It is updated each time scrolling
     * stops on a snapped view.
     */
    private var currentPosition = 1

    private val adapter = PricingAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.layoutTitle.tvTitle.text = getString(R.string.staff_commission_type)
        layoutManager = LinearLayoutManager(requireContext())
        with(binding.recyclerView) {
            layoutManager = this@ChoosePricingDialog.layoutManager
        }
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter

        // A blank row is added at each end, so every real entry sits one adapter row after its
        // index in the enum entries. That shift is why the confirm button subtracts 1.
        val list = arrayListOf<Pair<Int, String>>()
        list.add(0 to "")
        PricingTypeEnum.entries.forEach { item ->
            list.add(item.type to item.pricingName)
        }
        list.add(0 to "")
        // `&&` binds tighter than `||`, so type 4 is dropped when pricing is below 20 at level 3,
        // or at level 4 regardless of pricing.
        if (pricing < 20 && level == 3 || level == 4) {
            list.removeAt(list.indexOfFirst { it.first == 4 })
        }

        adapter.setNewData(list)

        // The enum index `i` sits at adapter row `i + 1`. Scrolling row `i` to the top edge
        // therefore leaves the wanted entry directly below it. For example, enum index 2 lives at
        // row 3, and row 2 is scrolled to the top.
        val index = PricingTypeEnum.entries.indexOfFirst { it.type == type }
        if (index != -1) {
            layoutManager.scrollToPositionWithOffset(index, 0)
            currentPosition = type
        } else {
            layoutManager.scrollToPositionWithOffset(0, 0)

        }
    }

    fun setListener(listener: ((Int) -> Unit)) {
        this.listener = listener
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // `initViews` builds and filters the list from `type`, `pricing` and `level`, so these
        // must be read before it runs.
        val reader = ArgumentReader(this)

        type = reader.getInt("param_type")

        pricing = reader.getInt("param_pricing")

        level = reader.getInt("param_level")
    }

    override fun getLayoutId() = R.layout.staff_dialog_choose_cycle

    override fun initData() {
        super.initData()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reading only when the scroll is idle means `findSnapView` sees the settled
                // layout rather than a row passing by mid-fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && binding.recyclerView.childCount > 0) {
                    snapHelper.findSnapView(layoutManager)?.run {
                        currentPosition = binding.recyclerView.getChildAdapterPosition(this)
                    }
                }
            }
        })
        binding.layoutTitle.run {
            btnNegative.onClick {
                listener?.invoke(0)
                dismissSafely()
            }
            btnPositive.onClick {
                // Converts the snapped adapter row back to an enum index. For example, row 1 gives
                // `entries[0]`.
                val currentType = PricingTypeEnum.entries[currentPosition - 1].type
                listener?.invoke(currentType)
                dismissSafely()
            }
        }
    }

    class PricingAdapter : BaseDataBindingAdapter<Pair<Int, String>, StaffRecycleItemChooseCycleTypeBinding>(
        R.layout.staff_recycle_item_choose_cycle_type
    ) {

        override fun convert(helper: DataBindingViewHolder<StaffRecycleItemChooseCycleTypeBinding>, item: Pair<Int, String>) {
            super.convert(helper, item)
            helper.binding.tvName.text = item.second
        }
    }
}
