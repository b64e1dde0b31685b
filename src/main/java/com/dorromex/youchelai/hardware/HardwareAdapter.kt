/*
 * Binds each hardware entity to a list row. The icon and name come from the HardwareTypeEnum entry
 * whose type matches the entity, while the counts and what is visible come from the entity's
 * exist, online and offline fields.
 */
package com.dorromex.youchelai.hardware

import androidx.core.view.isVisible

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.i18n
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum

import databinding.HardwareRecycleItemHardwareBinding

import entity.HardwareEntity

class HardwareAdapter : BaseDataBindingAdapter<HardwareEntity, HardwareRecycleItemHardwareBinding>(R.layout.hardware_recycle_item_hardware) {
    override fun convert(helper: DataBindingViewHolder<HardwareRecycleItemHardwareBinding>, item: HardwareEntity) {
        super.convert(helper, item)
        with(helper.binding) {
            val hardwareItem =
                    HardwareTypeEnum.values().firstOrNull { it.type == item.type }
            hardwareItem?.run {
                this@with.ivIcon.loadImage(hardwareItem.icon)
                this@with.tvHardwareName.text = hardwareItem.localName
            }

            // The divider and offline count show only for hardware that exists and has at least
            // one offline device; for example, exist=true, online=3, offline=0 shows just the
            // online text.
            viewDividingLine.isVisible = item.exist && item.offline > 0

            tvOfflineNum.isVisible = item.exist && item.offline > 0
            if (item.exist) {
                tvOnlineNum.text = i18n(R.string.hardware_online_num, item.online)
            } else {
                tvOnlineNum.text = i18n(R.string.hardware_no_device)
            }
            tvOfflineNum.text = i18n(R.string.hardware_offline_num, item.offline)
        }
    }
}
