/*
 * Binds commission summary rows from a triple: the title is shown as is, the amount goes through
 * PriceFormatter, and the count is placed inside a fixed Chinese phrase.
 */
package com.dorromex.youchelai.staff.home

import android.annotation.SuppressLint
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionInfoBinding

class CommissionInfoAdapter :
    BaseDataBindingAdapter<Triple<String, Int, Int>, StaffRecycleItemCommissionInfoBinding>(R.layout.staff_recycle_item_commission_info) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<StaffRecycleItemCommissionInfoBinding>,
        item: Triple<String, Int, Int>
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            tvTitle.text = item.first
            tvAmount.text = PriceFormatter.format(item.second)
            // A count of 3 shows as 共3笔; the SetTextI18n suppression above covers this
            // concatenated string.
            tvCount.text = "共${item.third}笔"
        }
    }
}
