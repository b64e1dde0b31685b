/*
 * Bottom dialog that lets the user pick an allocation type from a snapping vertical list of
 * AllocationTypeEnum entries, and passes the chosen type code to the callback from
 * setOnTypeSelectedListener. The list holds one empty item before and one after the types, so
 * adapter position p maps to enum index p - 1. initParams reads the preselected type, and
 * initViews scrolls to it and records its position. The idle scroll listener replaces that
 * position with whichever item the snap helper centers, and the positive button turns it back into
 * a type.
 */
package com.dorromex.youchelai.clue.choose

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.clue.R
import com.dorromex.youchelai.clue.constant.AllocationTypeEnum
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.clue.databinding.ClueDialogChooseDistributionBinding as ChooseDistributionBinding
import com.dorromex.youchelai.clue.databinding.ClueRecycleItemChooseDistributionBinding as DistributionItemBinding
import com.dorromex.lib.route.ArgumentReader
class ChooseDistributionDialog : DataBindingBottomDialog<BaseViewModel, ChooseDistributionBinding>() {
    private val snapHelper = LinearSnapHelper()
    private lateinit var mLayoutManager: LinearLayoutManager
    private val adapter = DistributionAdapter()
    /**
     * Null until setOnTypeSelectedListener is called; confirming without it only dismisses.
     */
    private var onTypeSelected: ((Int) -> Unit)? = null

    private var allocationType: Int = AllocationTypeEnum.DISTRIBUTION_MERCHANT.type
    /**
     * An adapter position, not an enum index; the default 1 is the first type because of the
     * leading empty item.
     */
    private var selectedPosition = 1

    fun setOnTypeSelectedListener(callback: (Int) -> Unit) {
        onTypeSelected = callback
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.buttonsView.tvTitle.text = getString(R.string.clue_allocation_rules)

        mLayoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = mLayoutManager
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter

        // Empty items at both ends let the first and last types snap into place
        val initialData = arrayListOf<Pair<String, String>>()
        initialData.add("" to "")
        AllocationTypeEnum.values().forEach {
            initialData.add(it.title to it.content)
        }
        initialData.add("" to "")

        adapter.setNewData(initialData)

        // Index into the enum, not the adapter; -1 when the argument matches no type.
        val targetIndex = AllocationTypeEnum.values().indexOfFirst { it.type == allocationType }

        if (targetIndex != -1) {
            // Scrolls the row just above the target to the top. For example, enum index 2 puts
            // adapter position 2 at the top, with the target at position 3 directly beneath it.
            mLayoutManager.scrollToPositionWithOffset(targetIndex, 0)
            // Shifted by one for the leading empty item, e.g. enum index 2 becomes adapter
            // position 3.
            selectedPosition = targetIndex + 1
        } else {
            // Unknown type: the first type is scrolled to the top and selectedPosition keeps its
            // default of 1.
            mLayoutManager.scrollToPositionWithOffset(1, 0)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // initViews reads this value, so the preselection works only when initParams has run
        // before it.
        allocationType = ArgumentReader(this).getInt("param_type")
    }

    override fun getLayoutId() = R.layout.clue_dialog_choose_distribution

    override fun initData() {
        super.initData()

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Skips the update when the list has no children or the snap helper finds no
                    // view to center.
                    if (binding.recyclerView.childCount == 0) return
                    val centerView = snapHelper.findSnapView(mLayoutManager) ?: return
                    // If the second type rests at the snap point this becomes 2, and confirming
                    // sends values()[1].type.
                    selectedPosition = binding.recyclerView.getChildAdapterPosition(centerView)
                }
            }
        })

        binding.buttonsView.btnNegative.onClick{
            dismissSafely()
        }

        binding.buttonsView.btnPositive.onClick{
            // Adapter positions are shifted by the leading empty item
            val type = AllocationTypeEnum.values()[selectedPosition - 1].type
            onTypeSelected?.invoke(type)
            dismissSafely()
        }
    }

    companion object

    class DistributionAdapter : BaseDataBindingAdapter<Pair<String, String>, DistributionItemBinding>(
        R.layout.clue_recycle_item_choose_distribution
    ) {
        /**
         * The two padding items bind empty strings, so they show as blank rows.
         */
        override fun convert(helper: DataBindingViewHolder<DistributionItemBinding>, item: Pair<String, String>) {
            super.convert(helper, item)
            helper.binding.apply {
                tvTitle.text = item.first
                tvContent.text = item.second
            }
        }
    }
}
