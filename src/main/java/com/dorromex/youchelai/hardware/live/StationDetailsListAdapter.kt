/*
 * Binds one vehicle record per row of a station's vehicle list into a data-bound item layout. Each
 * bind fills the plate, series and brand image, builds horizontal lists of abnormal tags and
 * staff, and composes two styled texts: how long the vehicle occupied the station, and its entry
 * and leave clock times. Times are handled as seconds, since the ongoing case subtracts them from
 * a value made by DateFormatter.toSeconds.
 */
package com.dorromex.youchelai.hardware.live

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.extension.CustomTypefaceSpan
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationDetailsBinding
import com.dorromex.youchelai.hardware.entity.StationVehicleEntity
import java.util.Date

class StationDetailsListAdapter : BaseDataBindingAdapter<StationVehicleEntity, HardwareRecycleItemStationDetailsBinding>(R.layout.hardware_recycle_item_station_details) {
    override fun convert(helper: DataBindingViewHolder<HardwareRecycleItemStationDetailsBinding>, item: StationVehicleEntity) {
        super.convert(helper, item)
        helper.binding.apply {
            // An empty plate number shows the fixed text "无牌车" instead of a blank.
            tvPlateNo.text = if (item.plateNo.isEmpty()) "无牌车" else item.plateNo
            tvSeries.text = item.series
            // The brand image is loaded with R.drawable.common_vehicle_brand_default passed
            // alongside as the default image.
            ivCarImg.loadImage(item.brandImg, R.drawable.common_vehicle_brand_default)
            // Tag codes for the abnormal list are built per row: noOrder == 1 adds 1, noUniforms
            // == 1 adds 3, and a row with neither gets an empty list.
            val abnormalTypes = arrayListOf<Int>()
            if (item.noOrder==1) {
                abnormalTypes.add(1)
            }
            if (item.noUniforms==1) {
                abnormalTypes.add(3)
            }
            // A fresh adapter and layout manager are made on every bind, so a recycled row never
            // shows the tags of the record it held before.
            val stationAbnormalAdapter = StationAbnormalAdapter()
            abnormalRecycle.layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            abnormalRecycle.adapter = stationAbnormalAdapter
            stationAbnormalAdapter.setNewData(abnormalTypes)
            // With no employees the placeholder staffText is shown and the staff list hidden;
            // otherwise the reverse, so exactly one of the two is visible.
            if (item.employee.isEmpty() || item.employee.isEmpty()) {
                staffText.visibility = View.VISIBLE
                staffRecycle.visibility = View.GONE
            } else {
                staffRecycle.layoutManager = LinearLayoutManager(mContext).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                val stationStaffAdapter = StationStaffAdapter()
                stationStaffAdapter.setNewData(item.employee)
                staffRecycle.adapter = stationStaffAdapter
                staffText.visibility = View.GONE
                staffRecycle.visibility = View.VISIBLE
            }
            // Occupied time is shown as days, hours and minutes. For example, 3725 seconds gives
            // "1小时2分" and 90061 seconds gives "1天1小时1分".
            tvOccupyTime.text = SpannableStringBuilder().apply {
                val medium = CustomTypefaceSpan(CustomTypefaceEnum.MEDIUM)
                // Both start offsets are read from a new, empty builder, so they are 0 and the
                // size and medium spans set at the end cover the whole text.
                val mediumStart = length
                val fontSizeSpan14 = AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_14))
                val fontSizeStart = length

                // A positive departureTime means the vehicle has left, so the span is measured
                // from entry to leave. Otherwise it runs from entry to now and uses a different
                // color resource.
                if (item.departureTime > 0) {
                    val color = ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_black_1F))
                    val start = length
                    append("占用")
                    // A span under 60 seconds shows "less than 1 minute" rather than
                    // "0分".
                    if (item.departureTime-item.accessTime < 60) {
                        append("不足1分")
                    } else {
                        // The day form is used only above 86400 seconds. Exactly 86400 falls
                        // through to the hour form and reads "24小时0分".
                        if (item.departureTime-item.accessTime > 24 * 3600) {
                            append("${(item.departureTime-item.accessTime) / (24 * 3600)}天${(item.departureTime-item.accessTime) % (24 * 3600) / 3600}小时${(item.departureTime-item.accessTime) % 3600 / 60}分")
                        } else {
                            if (item.departureTime-item.accessTime < 3600) {
                                append("${(item.departureTime-item.accessTime) / 60}分")
                            } else if (item.departureTime-item.accessTime >= 3600) {
                                append("${(item.departureTime-item.accessTime) / 3600}小时${(item.departureTime-item.accessTime) % 3600 / 60}分")
                            }
                        }
                    }
                    // The color starts at the "占用" prefix, so the prefix and the duration share
                    // the same color.
                    setSpan(color, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    val color = ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_green_12))
                    val start = length
                    append("占用")
                    // Now is turned into seconds so it can be compared with accessTime. The text
                    // is only as current as the last bind.
                    val second = DateFormatter.toSeconds(Date(System.currentTimeMillis()).time)
                    if (second - item.accessTime < 60) {
                        append("不足1分")
                    } else {
                        if (second - item.accessTime > 24 * 3600) {
                            append("${(second - item.accessTime) / (24 * 3600)}天${(second - item.accessTime) % (24 * 3600) / 3600}小时${(second - item.accessTime) % 3600 / 60}分")
                        } else {
                            if (second - item.accessTime < 3600) {
                                append("${(second - item.accessTime) / 60}分")
                            } else if (second - item.accessTime >= 3600) {
                                append("${(second - item.accessTime) / 3600}小时${(second - item.accessTime) % 3600 / 60}分")
                            }
                        }
                    }
                    setSpan(color, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // The size and typeface spans are set after the content is appended, so their end
                // offset covers every appended character.
                setSpan(fontSizeSpan14, fontSizeStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(medium, mediumStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }

            tvTime.text = SpannableStringBuilder().apply {
                // Entry time is formatted as HH:mm after converting seconds to millis, for example
                // "09:05进入".
                append("${DateFormatter.format(DateFormatter.toMillis(item.accessTime),"HH:mm")}")
                append("进入")
                // The leave part is appended only for a nonzero departureTime, giving for example
                // "09:05进入-10:20离开".
                if (item.departureTime.toInt() != 0) {
                    append("-")
                    append("${DateFormatter.format(DateFormatter.toMillis(item.departureTime),"HH:mm")}")
                    append("离开")
                }

            }.let { SpannedString(it) }
        }
    }

}
