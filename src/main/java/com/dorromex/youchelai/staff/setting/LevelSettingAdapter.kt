/*
 * Binds each LevelEntity row, showing its name and an editable ratio whose edits go straight back
 * into the entity. Rows are recycled, so each bind first detaches the watcher left over from the
 * view's previous item. It then loads the text and attaches a new RatioTextWatcher, kept in the
 * tag for the next bind.
 */
package com.dorromex.youchelai.staff.setting

import android.text.TextWatcher
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.LevelEntity

import com.dorromex.youchelai.staff.databinding.StaffRecycleItemLevelSettingBinding
import com.dorromex.youchelai.common.widget.DecimalInputFilter
internal class LevelSettingAdapter :
    BaseDataBindingAdapter<LevelEntity, StaffRecycleItemLevelSettingBinding>(
        R.layout.staff_recycle_item_level_setting
    ) {
    override fun convert(
        helper: DataBindingViewHolder<StaffRecycleItemLevelSettingBinding>,
        item: LevelEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            tvName.text = item.name
            etAmount.addInputFilter(DecimalInputFilter(0.0, decimalDigits = 0))
            // Without this, setText below would write into the previous item's entity.
            if (etAmount.tag != null && etAmount.tag is TextWatcher) {
                etAmount.removeTextChangedListener(etAmount.tag as TextWatcher)
            }
            // A ratio of 0 shows as empty, and the watcher maps empty text back to 0.
            etAmount.setText(if (item.ratio == 0) "" else item.ratio.toString())
            RatioTextWatcher(item).apply {
                etAmount.addTextChangedListener(this)
                etAmount.tag = this
            }
        }
    }
}
