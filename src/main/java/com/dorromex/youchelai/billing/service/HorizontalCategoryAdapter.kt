/*
 * Shows the categories as horizontal pages, each page a five-column grid driven by its own
 * SwitchCategoryAdapter. Each entity's isSelected flag is the only selection state: tapping an
 * unselected category clears the flag across all pages, marks the tapped one, redraws both levels,
 * then reports it to the listener set through setOnCategorySelectedListener.
 */
package com.dorromex.youchelai.billing.service

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemCategoryGroupBinding as BillingRecycleItemCategoryGroupBinding

class HorizontalCategoryAdapter : BaseDataBindingAdapter<ArrayList<BillingServiceCategoryEntity>, BillingRecycleItemCategoryGroupBinding>(R.layout.billing_recycle_item_category_group) {
    private var onCategorySelected: ((BillingServiceCategoryEntity) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(helper: DataBindingViewHolder<BillingRecycleItemCategoryGroupBinding>, item: ArrayList<BillingServiceCategoryEntity>) {
        super.convert(helper, item)

        helper.binding.rvCategory.run {
            // The inner layout manager and adapter are created only the first time a holder binds;
            // a recycled holder keeps them and only receives the new page's list.
            if (layoutManager == null) {
                layoutManager = GridLayoutManager(mContext, 5)
                SwitchCategoryAdapter().run {
                    setOnItemClickUnbound { item, _ ->
                        onCategoryClick(this, this@HorizontalCategoryAdapter, item)
                    }
                    adapter = this
                }
            }
            (adapter as SwitchCategoryAdapter).setNewData(item)
        }
    }

    private fun onCategoryClick(adapter: SwitchCategoryAdapter, hAdapter: HorizontalCategoryAdapter, item: BillingServiceCategoryEntity) {
        // Tapping the already selected category does nothing and does not notify the listener.
        if (item.isSelected) {
            return
        }

        // Clears the flag on every entry of every page's list, then marks the tapped one.
        hAdapter.data.forEach { page ->
            page.forEach { it.isSelected = false }
        }
        item.isSelected = true
        // Both the tapped page's adapter and the outer one are refreshed, since the previously
        // selected entry may sit on another page.
        adapter.notifyDataSetChanged()
        hAdapter.notifyDataSetChanged()

        // 处理外部调用
        hAdapter.onCategorySelected?.invoke(item)
    }

    fun setOnCategorySelectedListener(listener: (item: BillingServiceCategoryEntity) -> Unit) {
        onCategorySelected = listener
    }
}
