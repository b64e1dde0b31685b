/*
 * Lists OptionItems as toggleable options in single-select or multi-select mode. A click flips the
 * clicked item's selection and refreshes its row. In single-select mode it first clears the first
 * other selected item.
 */
package com.dorromex.youchelai.investment.list

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemSelectBinding as ItemSelectBinding

class OptionSelectAdapter(val singleSelect: Boolean) : BaseDataBindingAdapter<OptionItem, ItemSelectBinding>(
    R.layout.investment_recycle_item_select) {

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(
        helper: DataBindingViewHolder<ItemSelectBinding>,
        item: OptionItem
    ) {
        super.convert(helper, item)
        // The listener is set again on every bind, so it always captures the item and holder bound
        // there now.
        helper.itemView.setOnClickListener {
            if (singleSelect) {
                // Only the first selected item is cleared. For example, with item 2 selected,
                // clicking item 5 unselects 2 and selects 5. Clicking item 5 again unselects it,
                // so single mode can end up with nothing selected.
                val index = data.indexOfFirst {
                    it.isSelected()
                }
                if (index != -1 && index != helper.layoutPosition) {
                    data[index].updateSelect(false)
                    notifyItemChanged(index)
                }
                item.updateSelect(!item.isSelected())
                notifyItemChanged(helper.layoutPosition)
            } else {
                item.updateSelect(!item.isSelected())
                notifyItemChanged(helper.layoutPosition)
            }
        }
        helper.binding.tvOption.apply {
            text = item.getName()
            isSelected = item.isSelected()
        }
    }
}
