/*
 * Runs a slide-in panel where the user ticks businesses in a two-column grid. initData builds a
 * fixed list of seven entries and pre-ticks those found in businessFilter.data, and initView hands
 * that list to the adapter. Each time the panel opens, it either snapshots the current ticks or
 * restores an earlier snapshot. The confirm button compares the ticks against that snapshot and
 * calls positiveListener only when they differ. Every close path slides the panel out, then hides
 * the root and calls dismissListener.
 */
package com.dorromex.youchelai.home.business

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.util.AnimUtils
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseFilterViewHolder
import com.dorromex.youchelai.home.entity.BusinessFilterEntity
import com.dorromex.youchelai.home.databinding.HomeLayoutBusinessFilterBinding
import com.dorromex.youchelai.home.entity.BusinessCountData
import com.dorromex.youchelai.home.entity.BusinessFilterItem

/**
 * 业务筛选器。
 */
class BusinessFilterViewHolder(
    baseView: BaseView,
    private val binding: HomeLayoutBusinessFilterBinding,
    private val businessFilter: BusinessFilterEntity,
    private val showCount: Boolean
) : BaseFilterViewHolder(baseView) {

    private val items = arrayListOf<BusinessFilterItem>()

    private val adapter = BusinessFilterAdapter(showCount)

    /**
     * Holds each item's isSelected value by index when the panel opens. An empty list means no
     * snapshot is pending, so the next show takes a fresh one.
     */
    private val selectedStates: ArrayList<Boolean> = arrayListOf()

    private var positiveListener: (() -> Unit)? = null
    fun setPositiveListener(listener: () -> Unit) {
        positiveListener = listener
    }

    private var dismissListener: (() -> Unit)? = null
    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /**
     * The root is hidden only after the slide-out finishes, so this stays true while the panel is
     * animating closed.
     */
    val isShowing: Boolean
        get() = binding.root.visibility == View.VISIBLE

    fun toggle() {
        if (binding.root.visibility == View.VISIBLE) {
            hideFilterLayout()
        } else {
            showFilterLayout()
        }
    }

    /**
     * Only the six listed business numbers receive counts; the first entry is handled separately
     * below.
     */
    fun updateCounts(businessCountData: BusinessCountData) {
        for (item in adapter.data) {
            when (item.businessNumber) {
                310 -> item.businessCount = businessCountData.annualInspectionCount
                320 -> item.businessCount = businessCountData.vehicleInsuranceCount
                600 -> item.businessCount = businessCountData.maintenanceCount
                610 -> item.businessCount = businessCountData.violationCount
                660 -> item.businessCount = businessCountData.extendWarrantyCount
                670 -> item.businessCount = businessCountData.birthdayCount
            }
        }
        // Zeroes the "all" entry before summing, so its old total is not counted again. For
        // example, counts 2 and 3 with an old total of 5 give 5, not 10. This relies on the "all"
        // entry being first.
        adapter.data.first().businessCount = 0
        var totalCount = 0
        for (item in adapter.data) {
            totalCount += item.businessCount
        }
        adapter.data.first().businessCount = totalCount
        adapter.notifyDataSetChanged()
    }

    override fun initListener() {
        super.initListener()

        // Tapping the backdrop closes the panel without confirming. The next show then restores
        // the snapshot, discarding any unconfirmed ticks.
        binding.root.onClick {
            hideFilterLayout()
        }
        // Gives the panel its own click handler, so taps inside it do not count as backdrop taps.
        binding.clBusinessFilter.setOnClickListener {
            consumeClick(it)
        }
        adapter.setOnItemClickBound { item, position ->
            item.isSelected = !item.isSelected
            // Toggling "all" copies its new state to every item.
            if (item.businessNumber == -1) {
                adapter.data.forEach {
                    it.isSelected = item.isSelected
                }
                adapter.notifyDataSetChanged()
            } else {
                // Unticking any single item also unticks "all". Ticking every item one by one does
                // not tick "all".
                val firstItem = adapter.data.first()
                if (firstItem.isSelected && !item.isSelected) {
                    firstItem.isSelected = false
                    adapter.notifyItemChanged(0)
                }
                adapter.notifyItemChanged(position)
            }
        }
        // Decides whether any tick differs from the snapshot taken when the panel opened.
        binding.tvPositive.onClick {
            var isModified = false
            for ((index, item) in items.withIndex()) {
                if (item.isSelected != selectedStates[index]) {
                    isModified = true
                }
            }

            if (isModified) {
                positiveListener?.invoke()
                // Clearing the snapshot only after a confirmed change makes the next show snapshot
                // the confirmed state. Otherwise the old snapshot stays, and it already matches
                // the items.
                selectedStates.clear()
            }
            hideFilterLayout()
        }
    }

    override fun initData() {
        super.initData()
        initBusinessFilterItems()
    }

    override fun initView() {
        super.initView()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.rvContent.layoutManager = GridLayoutManager(binding.root.context, 2)
        binding.rvContent.adapter = adapter
        binding.rvContent.addItemDecoration(ItemSpacingDecoration())
        adapter.setNewData(items)
    }

    /**
     * Example: the snapshot ticks the second entry, the user unticks it and taps the backdrop, and
     * the next show ticks it again.
     */
    private fun showFilterLayout() {
        if (selectedStates.isNotEmpty()) {
            selectedStates.forEachIndexed { index, isSelected ->
                items[index].isSelected = isSelected
            }
            adapter.notifyDataSetChanged()
        } else {
            for (item in items) {
                selectedStates.add(item.isSelected)
            }
        }

        showViews(binding.root)
        AnimUtils.slideIn(binding.clBusinessFilter)
    }

    private fun hideFilterLayout() {
        // The root is hidden and dismissListener runs only once the slide-out animation completes.
        AnimUtils.slideOut(binding.clBusinessFilter) {
            hideViews(binding.root)
            dismissListener?.invoke()
        }
    }

    /** 添加「全部」与各业务项，并勾选筛选条件中已有的业务 */
    private fun initBusinessFilterItems() {
        // This order sets the grid order. "all" must stay first, because updateCounts and the item
        // click handler read it with first().
        items.add(BusinessFilterItem().apply {
            businessNumber = -1
        })
        items.add(BusinessFilterItem().apply {
            businessNumber = 320
        })
        items.add(BusinessFilterItem().apply {
            businessNumber = 610
        })
        items.add(BusinessFilterItem().apply {
            businessNumber = 310
        })
        items.add(BusinessFilterItem().apply {
            businessNumber = 600
        })
        items.add(BusinessFilterItem().apply {
            businessNumber = 660
        })
        items.add(BusinessFilterItem().apply {
            businessNumber = 670
        })
        // Matches filter values to entries by number. Values with no matching entry are ignored.
        for (item in businessFilter.data) {
            items.find { it.businessNumber == item }?.isSelected = true
        }
    }

    private fun consumeClick(view: View) {
        // 消费点击事件
    }

    /**
     * Returns the live list, so callers see the current ticks rather than a copy.
     */
    fun getFilterItems(): List<BusinessFilterItem> = items

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            // In the two-column grid, positions 0 and 1 form the first row, so they get no top
            // gap. Every cell gets the same left inset.
            outRect.top = if (pos == 0 || pos == 1) 0 else Dimens.dp_15
            outRect.left = Dimens.dp_15
        }
    }

    companion object {
    }
}
