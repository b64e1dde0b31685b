/*
 * Shows each camera of a category as a name that can be toggled. Selection is kept on the entity
 * itself, so it survives row rebinding and can be read back from the category's camera list.
 */
package com.dorromex.youchelai.hardware.choose

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.entity.CameraCategoryEntity
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemShopCameraNameBinding

class CameraNameAdapter :
    BaseDataBindingAdapter<CameraCategoryEntity.CameraEntity, HardwareRecycleItemShopCameraNameBinding>(
        R.layout.hardware_recycle_item_shop_camera_name
    ) {
    override fun convert(
        helper: DataBindingViewHolder<HardwareRecycleItemShopCameraNameBinding>,
        item: CameraCategoryEntity.CameraEntity
    ) {
        super.convert(helper, item)
        item.run {
            helper.binding.run {
                tvName.text = deviceName
                tvName.isSelected = isSelected
                // The listener is replaced on every bind. It flips the bound item's isSelected and
                // mirrors it into the view without notifying the adapter.
                tvName.setOnClickListener {
                    isSelected = !isSelected
                    tvName.isSelected = isSelected
                }
            }
        }
    }
}
