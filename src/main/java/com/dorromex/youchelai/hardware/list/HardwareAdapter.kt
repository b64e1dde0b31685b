/*
 * Binds each hardware category entity to a grid cell. The icon and name come from the
 * HardwareTypeEnum entry whose type matches item.type, and the cell also shows the online and
 * offline counts.
 */
package com.dorromex.youchelai.hardware.list

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemHardwareBinding
import com.dorromex.youchelai.hardware.entity.HardwareCategoryEntity

class HardwareAdapter : BaseDataBindingAdapter<HardwareCategoryEntity, HardwareRecycleItemHardwareBinding>(R.layout.hardware_recycle_item_hardware) {
    override fun convert(
        helper: DataBindingViewHolder<HardwareRecycleItemHardwareBinding>,
        item: HardwareCategoryEntity
    ) {
        super.convert(helper, item)
        val binding = helper.binding
        // If no enum entry matches, the icon and name are not set by this method.
        HardwareTypeEnum.entries.find {
            it.type == item.type
        }?.let {
            binding.ivIcon.loadImage(it.icon)
            binding.tvName.text = it.localName
        }
        // The divider and the offline count appear only for an existing category with at least one
        // offline device. For example, exist=true with offline=0 hides both, and exist=false hides
        // both whatever offline is.
        binding.viewDividingLine.visibility = if (item.exist && item.offline > 0) View.VISIBLE else View.GONE
        binding.tvOfflineNum.visibility = if (item.exist && item.offline > 0) View.VISIBLE else View.GONE
        // A missing category shows the "no device" text in place of an online count.
        if (item.exist) {
            binding.tvOnlineNum.text = getString(R.string.hardware_online_num, item.online)
        } else {
            binding.tvOnlineNum.text = getString(R.string.hardware_no_device)
        }

        // The offline text is filled in even when the view is hidden.
        binding.tvOfflineNum.text = getString(R.string.hardware_offline_num, item.offline)
    }
}
