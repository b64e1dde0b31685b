/*
 * Renders one row per camera category: a title taken from the category's source, and a nested
 * two-column grid of CameraNameAdapter rows filled with the category's cameras. Selection state
 * stays in the camera entities, so rebinding a row does not reset which names are selected.
 */
package com.dorromex.youchelai.hardware.choose

import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.CameraCategoryEntity
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemShopScreenCameraBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

class CameraScreenAdapter :
    BaseDataBindingAdapter<CameraCategoryEntity, HardwareRecycleItemShopScreenCameraBinding>(
        R.layout.hardware_recycle_item_shop_screen_camera
    ) {
    override fun convert(
        helper: DataBindingViewHolder<HardwareRecycleItemShopScreenCameraBinding>,
        item: CameraCategoryEntity
    ) {
        super.convert(helper, item)
        item.run {
            helper.binding.run {
                // Source is matched against HardwareTypeEnum.type. With no match, tvTitle is
                // cleared. A matched type other than the three below shows "".
                tvTitle.text = ""
                HardwareTypeEnum.values().find { it.type == source }?.run {
                    tvTitle.text = when (this) {
                        HardwareTypeEnum.WORKSTATION_LIVE_CAMERA -> "工位监管"
                        HardwareTypeEnum.SHOP_LIVE_CAMERA -> "门店实况"
                        HardwareTypeEnum.CAR_APPROACH_CAMERA -> "有车进场"
                        else -> ""
                    }
                }
                // A recycled holder already has its layout manager, offsets and adapter. Doing
                // this setup only when the layout manager is missing keeps it to once per view
                // instead of once per bind.
                if (rvCamera.layoutManager == null) {
                    rvCamera.layoutManager = GridLayoutManager(mContext, 2)
                    rvCamera.addItemOffsets(item = {
                        it.bottom = Dimens.itemBottomMargin
                        it.right = Dimens.itemRightMargin
                    })
                    rvCamera.adapter = CameraNameAdapter()
                }
                (rvCamera.adapter as CameraNameAdapter).setNewData(camera)
            }
        }
    }
}
