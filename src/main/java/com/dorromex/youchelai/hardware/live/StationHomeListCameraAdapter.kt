/*
 * Binds one cell of a workstation's camera grid and hides the cell at position 2, which
 * StationHomeListAdapter fills with a blank placeholder. Visible cells show the camera name, open
 * the camera's route by serial number on tap, and are colored by online status.
 */
package com.dorromex.youchelai.hardware.live

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.entity.StationTodayFactsEntity.WorkStationEntity
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationCardCameraBinding as StationCardCameraBinding
import com.dorromex.youchelai.hardware.tool.NavigatorProvider

class StationHomeListCameraAdapter :
    BaseDataBindingAdapter<WorkStationEntity.CameraEntity, StationCardCameraBinding>(
        R.layout.hardware_recycle_item_station_card_camera
    ) {
    override fun convert(
        helper: DataBindingViewHolder<StationCardCameraBinding>,
        item: WorkStationEntity.CameraEntity
    ) {
        super.convert(helper, item)
        // Position 2 holds the empty placeholder cell
        if (helper.layoutPosition != 2) {
            helper.itemView.visibility = View.VISIBLE
            helper.itemView.onClick {
                // cameraRoute may return null, in which case the tap does nothing.
                NavigatorProvider.cameraRoute(item.sn)?.startFrom(mContext)
            }
            helper.binding.cameraNameText.text = item.name
            // Only the ONLINE status gets the dark text and green background; every other status
            // value gets gray text and a yellow background.
            if (item.status == HardwareStatusEnum.ONLINE.status) {
                helper.binding.cameraNameText.setTextColorRes(R.color.common_black_1F)
                helper.binding.ivCameraSwitch.loadImage(R.drawable.hardware_station_recycle_item_camera_off)
                helper.binding.cameraBg.setBackgroundResource(R.color.common_green_12)
            } else {
                helper.binding.cameraNameText.setTextColorRes(R.color.common_gray_90)
                helper.binding.ivCameraSwitch.loadImage(R.drawable.hardware_station_recycle_item_camera_no)
                helper.binding.cameraBg.setBackgroundResource(R.color.common_yellow_FA)
            }
        } else {
            helper.itemView.visibility = View.GONE
        }
    }
}
