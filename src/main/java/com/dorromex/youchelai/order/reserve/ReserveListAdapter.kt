/*
 * Binds one reservation entity into a quick-reserve list row: the billing button, the row
 * background, the icon, the name and plate, the services, the time range, the creation time and
 * the status label. Two public flags, set by the hosting fragment before data arrives, steer the
 * layout. A shopId above zero swaps the item icon and plate title for a fixed shop icon and the
 * shop name, with the plate on a second line. listHasRadio enables the billing button and the
 * outlined first row. Taps on the billing button reach the fragment through its child-click
 * listener.
 */
package com.dorromex.youchelai.order.reserve

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.entity.ReserveItemEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderRecycleItemQuickReserveBinding
import com.dorromex.lib.util.DateFormatter
import org.joda.time.DateTime
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.lib.util.DrawableHelper

class ReserveListAdapter :
    BaseDataBindingAdapter<ReserveItemEntity, OrderRecycleItemQuickReserveBinding>(R.layout.order_recycle_item_quick_reserve) {

    /**
     * Zero or below titles rows by plate number and shows each item's own icon; any positive value
     * switches to shop-name titles. The fragment fills it from its reserve type argument.
     */
    var shopId = 0

    /**
     * When false, no row shows the billing button and the first row keeps the plain white
     * background.
     */
    var listHasRadio = true

    override fun convert(helper: DataBindingViewHolder<OrderRecycleItemQuickReserveBinding>, item: ReserveItemEntity) {
        super.convert(helper, item)

        // Registers the billing button as a child view, so taps go to the fragment's
        // setOnItemChildClick handler rather than the row click.
        helper.addOnClickListener(R.id.btnToBilling)
        helper.binding.apply {
            // Only status 1 items get the button, and only in lists that allow it. The GONE branch
            // is needed because recycled holders keep the previous row's visibility.
            btnToBilling.visibility = if (listHasRadio && item.status == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The dimen resource id itself is passed, not a pixel value
            if (helper.layoutPosition == 0 && listHasRadio) {
                container.background = DrawableHelper.createStrokeDrawable(
                    R.color.common_white,
                    R.color.common_black_1F,
                    R.dimen.dp_10
                )
            } else {
                // Resetting to white matters for recycled holders that were once at position 0 and
                // still carry the outlined drawable.
                container.setBackgroundResource(R.color.common_white)
            }

            ivIcon.loadImage(
                if (shopId > 0) R.drawable.shop_small_icon_default else item.icon,
                R.drawable.common_shop_default
            )

            tvShopName.text = if (shopId > 0) {
                item.shopName
            } else {
                PlateNoUtils.formatPlateNo(item.plateNo)
            }
            tvPlateNo2.text = PlateNoUtils.formatPlateNo(item.plateNo)
            tvPlateNo2.visibility = if (shopId > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            tvService.text = item.service.joinToString("、")
            val startText = DateFormatter.formatTime(item.startTime)
            val endText = DateFormatter.formatEndTime(item.endTime)
            // The weekday comes from the start time only: the start string is converted to millis
            // and wrapped in a Joda DateTime, and its dayOfWeek (1 Monday to 7 Sunday) is
            // formatted.
            val weekday = DateFormatter.formatWeekDay(DateTime(DateFormatter.toMillis(item.startTime)).dayOfWeek)
            // Equal start and end mean a single moment, so the arrival-wait text with the full
            // date-time is used. Otherwise start, end and weekday fill order_reserve_time.
            // startText and endText are computed in both cases.
            tvTime.text = if (item.startTime == item.endTime) {
                getString(R.string.order_to_shop_wait, DateFormatter.formatDateTime(item.startTime), weekday)
            } else {
                getString(
                    R.string.order_reserve_time,
                    startText,
                    endText,
                    weekday
                )
            }
            tvCreateTime.text = DateFormatter.formatFriendlyTime(item.createTime)
            tvStatus.setTextColorRes(
                when (item.status) {
                    4 -> R.color.common_gray_90
                    else -> R.color.common_black_1F
                }

            )
            // Status 1 hides the label entirely; in that case the billing button may show instead.
            tvStatus.visibility = if (item.status == 1) View.GONE else View.VISIBLE
            // Statuses other than 2, 3 and 4 get an empty label; for status 1 the label is hidden
            // anyway.
            tvStatus.text = when (item.status) {
                2 -> getString(R.string.order_status_arrived)
                3 -> getString(R.string.order_status_expired)
                4 -> getString(R.string.order_status_canceled)
                else -> ""
            }
        }
    }
}
