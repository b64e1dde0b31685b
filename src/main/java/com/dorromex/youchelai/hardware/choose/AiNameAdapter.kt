/*
 * Binds each AI name result item to a hardware_recycle_dialog_ai_name row by writing its name into
 * tvName after the base adapter's own binding.
 */
package com.dorromex.youchelai.hardware.choose

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleDialogAiNameBinding
import com.dorromex.youchelai.hardware.entity.AiNameResult.Item as AiNameEntity

class AiNameAdapter : BaseDataBindingAdapter<AiNameEntity, HardwareRecycleDialogAiNameBinding>(
    R.layout.hardware_recycle_dialog_ai_name
) {
    override fun convert(
        helper: DataBindingViewHolder<HardwareRecycleDialogAiNameBinding>,
        item: AiNameEntity
    ) {
        super.convert(helper, item)
        helper.binding.tvName.text = item.name
    }
}
