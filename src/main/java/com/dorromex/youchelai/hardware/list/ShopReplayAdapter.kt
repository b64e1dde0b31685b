/*
 * Binds each shop replay entity into a data-binding list row and opens that replay's event detail
 * when the row is tapped. The row shows a rounded cover image, title, formatted duration, creation
 * time and subject. The mutable hardwareType field controls two things: which text fills the title
 * and whether the station name shows. The same field is also passed to the router, so it should be
 * set before rows are bound.
 */
package com.dorromex.youchelai.hardware.list

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemShopReplayBinding
import com.dorromex.youchelai.hardware.entity.ShopReplayEntity
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.hardware.route.HardwareRouter

class ShopReplayAdapter :
    BaseDataBindingAdapter<ShopReplayEntity, HardwareRecycleItemShopReplayBinding>(R.layout.hardware_recycle_item_shop_replay) {

    /**
     * Read on every bind and every tap, so rows bound before a change keep their old title and
     * visibility until they are bound again.
     */
    var hardwareType: HardwareTypeEnum = HardwareTypeEnum.WORKSTATION_LIVE_CAMERA

    override fun convert(helper: DataBindingViewHolder<HardwareRecycleItemShopReplayBinding>, item: ShopReplayEntity) {
        super.convert(helper, item)
        with(helper.binding) {
            // The same offline background is used while loading and when the cover fails to load.
            ivFirstImg.loadRoundImage(
                item.cover,
                Dimens.imageRadius(),
                R.drawable.hardware_background_offline,
                R.drawable.hardware_background_offline
            )
            // In shop mode the title shows item.title and the device name gets its own visible
            // line; in any other mode the device name becomes the title and the station line is
            // hidden.
            tvTitle.text =
                if (hardwareType == HardwareTypeEnum.SHOP_LIVE_CAMERA) item.title else item.deviceName
             txStationName.text = item.deviceName
             txStationName.visibility =
                if (hardwareType == HardwareTypeEnum.SHOP_LIVE_CAMERA) View.VISIBLE else View.GONE

            // Duration in seconds shown as HH:MM:SS, or H:MM:SS from one hour up
            val time = when {
                item.videoDuration.toInt() == 0 -> "00:00:00"
                // Under a minute, seconds are zero-padded to two digits, e.g. 7 gives "00:00:07"
                // and 42 gives "00:00:42".
                item.videoDuration < 60L -> {
                    if (item.videoDuration in 0L until 10L) "00:00:0${item.videoDuration}" else "00:00:${item.videoDuration}"
                }
                // Minutes and seconds are each padded separately, e.g. 125 gives 2 min 5 s as
                // "00:02:05", and 754 gives "00:12:34".
                item.videoDuration in 60L until 3600L -> {
                    buildString {
                        append("00:")
                        if (item.videoDuration / 60 < 10) {
                            if (item.videoDuration % 60 < 10) {
                                append("0${item.videoDuration / 60}:0${item.videoDuration % 60}")
                            } else {
                                append("0${item.videoDuration / 60}:${item.videoDuration % 60}")
                            }
                        } else {
                            if (item.videoDuration % 60 < 10) {
                                append("${item.videoDuration / 60}:0${item.videoDuration % 60}")
                            } else {
                                append("${item.videoDuration / 60}:${item.videoDuration % 60}")
                            }
                        }
                    }
                }
                else -> {
                    // The hour is not padded, e.g. 3725 gives hour 1 and minutes (3725 - 3600) /
                    // 60 = 2. Seconds come from the total % 60, which equals the leftover seconds
                    // because 3600 is divisible by 60, so the result is "1:02:05".
                    val hour = item.videoDuration / 3600
                    val minutes = (item.videoDuration - hour * 3600) / 60
                    buildString {
                        append("$hour:")
                        if (minutes < 10) {
                            if (item.videoDuration % 60 < 10) {
                                append("0${minutes}:0${item.videoDuration % 60}")
                            } else {
                                append("0${minutes}:${item.videoDuration % 60}")
                            }
                        } else {
                            if (item.videoDuration % 60 < 10) {
                                append("${minutes}:0${item.videoDuration % 60}")
                            } else {
                                append("${minutes}:${item.videoDuration % 60}")
                            }
                        }
                    }
                }
            }
            tvTime.text = time
            tvCreateTime.text = DateFormatter.formatTime(item.createdTime)
            tvContent.text = item.msgSubject
        }

        // Set on each bind with the current item, so a recycled row navigates for the entity it
        // now displays.
        helper.itemView.onClick{
            navigateToEvent(item, this)
        }
    }

    private fun navigateToEvent(entity: ShopReplayEntity, adapter: ShopReplayAdapter) {
        // The router may return null, and the safe call then skips navigation; the context comes
        // from the base adapter.
        HardwareRouter.toEventDetail(entity.eventNo, entity.eventType, adapter.hardwareType.type)?.navigate(adapter.mContext)
    }
}
