/*
 * Binds replay list items into data-binding rows: it loads the cover image, chooses the title and
 * station-name visibility from the current hardware type, turns a duration in seconds into H:MM:SS
 * text, and opens a replay route on a debounced click. The hardware type is adapter-wide state set
 * through setHardwareType. It is read both when a row is bound and when a click navigates, so it
 * should be set before rows are bound.
 */
package com.dorromex.youchelai.hardware.list

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.clickWithDebounce
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import f9.HardwareRecycleItemReplayBinding
import h6.Dimens
import h9.ReplayItem
import n9.ReplayNavigator
import p6.DateFormatter

class ReplayAdapter : BaseDataBindingAdapter<ReplayItem, HardwareRecycleItemReplayBinding>(R.layout.hardware_recycle_item_replay) {

    /**
     * Stays WORKSTATION_LIVE_CAMERA until setHardwareType is called. Any type other than
     * SHOP_LIVE_CAMERA shows deviceName as the title and hides txStationName.
     */
    private var hardwareType = HardwareTypeEnum.WORKSTATION_LIVE_CAMERA

    override fun convert(
        helper: DataBindingViewHolder<HardwareRecycleItemReplayBinding>,
        item: ReplayItem
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            ivFirstImg.loadImage(
                item.cover,
                Dimens.imageRadius(),
                R.drawable.hardware_background_offline,
                R.drawable.hardware_background_offline
            )
            // Shop cameras show the replay title, with the device name on its own line below.
            // Other types reuse deviceName as the title.
            tvTitle.text = if (hardwareType == HardwareTypeEnum.SHOP_LIVE_CAMERA) {
                item.title
            } else {
                item.deviceName
            }
            txStationName.text = item.deviceName
            txStationName.isVisible = hardwareType == HardwareTypeEnum.SHOP_LIVE_CAMERA
            // The video duration is given in seconds
            val hourUnit = 60 * 60
            val minUnit = 60
            // Chosen by range: zero gives "00:00:00", under 60 pads only the seconds, under 3600
            // pads minutes and seconds, and anything longer leaves the hours unpadded. For
            // example, 45 gives "00:00:45" and 125 gives minValue 2, secondValue 5, so "00:02:05".
            tvDuration.text = if (item.videoDuration.toInt() == 0) {
                "00:00:00"
            } else if (item.videoDuration < minUnit) {
                "00:00:" + (if (item.videoDuration < 10) "0" else "") + item.videoDuration
            } else if (item.videoDuration >= minUnit && item.videoDuration < hourUnit) {
                StringBuilder().apply {
                    append("00:")
                    val minValue = item.videoDuration / minUnit
                    val secondValue = item.videoDuration % minUnit
                    if (minValue < 10) {
                        if (secondValue < 10) {
                            append("0${minValue}:0${secondValue}")
                        } else {
                            append("0${minValue}:${secondValue}")
                        }
                    } else {
                        if (secondValue < 10) {
                            append("${minValue}:0${secondValue}")
                        } else {
                            append("${minValue}:${secondValue}")
                        }
                    }
                }.toString()
            } else {
                StringBuilder().apply {
                    // For example, 3725 gives hourValue 1, lastSecond 125, minValue 2 and
                    // secondValue 5, so "1:02:05". Because hours are not padded, 36000 gives
                    // "10:00:00".
                    val hourValue = item.videoDuration / hourUnit
                    append("${hourValue}:")
                    val lastSecond = item.videoDuration - hourValue * hourUnit
                    val minValue = lastSecond / 60
                    val secondValue = item.videoDuration % 60
                    if (minValue < 10) {
                        if (secondValue < 10) {
                            append("0${minValue}:0${secondValue}")
                        } else {
                            append("0${minValue}:${secondValue}")
                        }
                    } else {
                        if (secondValue < 10) {
                            append("${minValue}:0${secondValue}")
                        } else {
                            append("${minValue}:${secondValue}")
                        }
                    }
                }.toString()
            }
            tvTime.text = DateFormatter.format(item.createdTime)
            tvSubject.text = item.msgSubject
            helper.itemView.clickWithDebounce {
                openReplay(item)
            }
        }
    }

    private fun openReplay(item: ReplayItem) {
        // A null route makes the click do nothing. The type is read at click time, so changing it
        // after binding changes where the click goes.
        ReplayNavigator.getReplayRoute(item.eventNo, item.eventType, hardwareType.type)?.run {
            navigate(mContext)
        }
    }

    /**
     * No rows are refreshed here, so rows already on screen keep their old title until they are
     * bound again.
     */
    fun setHardwareType(type: HardwareTypeEnum) {
        hardwareType = type
    }
}
