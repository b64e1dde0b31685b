/*
 * Renders each SMS option as a row whose name and check icon share the item's isSelect state, so
 * the layout can style the chosen row.
 */
package com.dorromex.youchelai.revisit.config

import android.annotation.SuppressLint
import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.revisit.R
import com.dorromex.youchelai.revisit.databinding.RevisitSmsChooseItemBinding
import com.dorromex.youchelai.revisit.entity.SmsChooseEntity

class RevisitSmsAdapter :
    BaseDataBindingAdapter<SmsChooseEntity, RevisitSmsChooseItemBinding>(R.layout.revisit_recycle_item_sms_choose) {
    @SuppressLint("NotifyDataSetChanged")
    override fun convert(
        helper: DataBindingViewHolder<RevisitSmsChooseItemBinding>,
        item: SmsChooseEntity
    ) {
        super.convert(helper, item)
        val binding = helper.binding
        with(binding) {
            tvChooseName.text = item.name
            tvChooseName.isSelected = item.isSelect
            ivSelect.isSelected = item.isSelect
            // The divider is hidden only on the last row. With three options, position 2 equals
            // lastIndex 2 and gets GONE.
            viewDriverLine.visibility = if (helper.layoutPosition == data.lastIndex) View.GONE else View.VISIBLE
        }
    }
}
