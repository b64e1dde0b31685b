/*
 * Binds each overtime vehicle entry to a list row: brand image, formatted plate, overtime text,
 * series name, a combined entry/reception time line, and the receiver's avatar. The adapter's
 * convert fills the views, and formatDisplayTime shortens each timestamp relative to the current
 * date. Reception-dependent views are shown only when a reception time exists.
 */
package com.dorromex.youchelai.receptionvehicle.list

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.receptionvehicle.R
import org.joda.time.DateTime
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.receptionvehicle.tool.TimestampUtil
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemOvertimeInfoBinding as ItemOvertimeInfoBinding
import com.dorromex.youchelai.receptionvehicle.entity.OvertimeVehicleItem

class OvertimeInfoAdapter :
    BaseDataBindingAdapter<OvertimeVehicleItem, ItemOvertimeInfoBinding>(
        R.layout.reception_vehicle_recycle_item_overtime_info
    ) {
    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<ItemOvertimeInfoBinding>,
        item: OvertimeVehicleItem
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            // 车辆信息
            ivBrand.loadImage(
                item.brandImg,
                R.drawable.common_vehicle_brand_default,
                R.drawable.common_vehicle_brand_default
            )
            tvPlateNo.text = PlateNoUtils.formatPlateNo(item.plateNo)
            // A positive overtime shows the preformatted duration; zero or negative falls back to
            // a fixed label.
            tvOvertime.text =
                if (item.overtime > 0) item.overTimeFormatted else "接车超时"
            tvSeriesName.text = item.seriesName

            //时间信息
            tvTime.text = buildString {
                //进场
                if (item.createdTime > 0) {
                    append(formatDisplayTime(item.createdTime) + "进场")
                }
                // The dash appears only when both times are present, so a single time never gets a
                // dangling separator, e.g. "08:10进场-08:40接车".
                if (item.createdTime > 0 && item.receptionTime > 0) {
                    append("-")
                }
                //接车
                if (item.receptionTime > 0) {
                    append(formatDisplayTime(item.receptionTime) + "接车")
                }
            }

            //接车人
            ivAvatar.loadImage(
                item.avatar,
                R.drawable.staff_avatar_default,
                R.drawable.staff_avatar_default
            )
            // The avatar image is loaded regardless, but stays hidden until a reception time is
            // set.
            ivAvatar.isVisible = item.receptionTime > 0

            viewDriverLine.isVisible = item.receptionTime > 0
        }
    }

    /**
     * Public so other code can reuse the same relative formatting; the input is passed through
     * TimestampUtil.toMillis before use.
     */
    fun formatDisplayTime(timeMillis: Long): String {
        // 转换为毫秒时间戳后构造 DateTime
        val timestamp = TimestampUtil.toMillis(timeMillis)
        val dateTime = DateTime(timestamp)
        val now = DateTime.now()
        return when {
            // 如果是同一年
            dateTime.year == now.year -> {
                // 如果是同一天
                if (now.dayOfYear == dateTime.dayOfYear) {
                    DateFormatter.format(timestamp, "HH:mm")
                } else {
                    // 否则显示 月/日 时:分
                    DateFormatter.format(timestamp, "MM/dd HH:mm")
                }
            }

            else -> {
                // 如果不是同一年 年/月/日 时:分
                DateFormatter.format(timestamp, "yyyy/MM/dd HH:mm")
            }
        }
    }
}
