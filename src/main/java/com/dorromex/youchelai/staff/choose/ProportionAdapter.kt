/*
 * Binds rows that pair a name with an editable ratio. On every bind the adapter takes the
 * TextWatcher of the view's previous item off the EditText, fills in the text and then adds a new
 * RatioWatcher for the current item. The watcher is stored in the view's tag so the next bind can
 * find and remove it.
 */
package com.dorromex.youchelai.staff.choose

import android.text.TextWatcher
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.ProportionEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemProportionSettingBinding as ProportionItemBinding

class ProportionAdapter : BaseDataBindingAdapter<ProportionEntity, ProportionItemBinding>(R.layout.staff_recycle_item_proportion_setting) {
    override fun convert(
        holder: DataBindingViewHolder<ProportionItemBinding>,
        item: ProportionEntity
    ) {
        super.convert(holder, item)
        holder.binding.apply {
            tvName.text = item.name
            // Drop the watcher of the previously bound item before reusing the view
            if(etAmount.tag != null && etAmount.tag is TextWatcher){
                etAmount.removeTextChangedListener(etAmount.tag as TextWatcher)
            }
            // The text is set after the old watcher is removed and before the new one is added, so
            // filling the field writes into neither item. A ratio of 0 appears as an empty field.
            etAmount.setText(if (item.ratio == 0) "" else item.ratio.toString())
            val watcher = RatioWatcher(item)
            etAmount.addTextChangedListener(watcher)
            // The next bind of this view reads the tag to remove this watcher.
            etAmount.tag = watcher
        }
    }
}
