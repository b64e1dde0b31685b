/*
 * Binds each coupon of a card to a list row, showing its name, validity period, discount text,
 * shop scope and status. editMode decides whether the status badge and the overlay appear; the
 * owning screen sets it before data is bound. The status badge comes from status and isValid in a
 * fixed order. The "usable from" label appears only for a restricted date that is still ahead. The
 * rule views are registered for child clicks so the screen can open the coupon's rules.
 */
package com.dorromex.youchelai.card.list

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.isOverdue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemReceivedSendCouponBinding
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.CouponTextHelper

class SendCouponAdapter : BaseDataBindingAdapter<CouponEntity, CardRecycleItemReceivedSendCouponBinding>(
    R.layout.card_recycle_item_received_send_coupon
) {
    /**
     * Read on every bind, so changing it after rows are shown takes effect only when they are
     * bound again.
     */
    var editMode = false

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<CardRecycleItemReceivedSendCouponBinding>,
        item: CouponEntity
    ) {
        super.convert(helper, item)
        helper.addChildClickViewIds(R.id.tvRule, R.id.ivRule)
        helper.binding.run {
            // The overlay covers any row whose status is not 0, and only in edit mode.
            viewTrans.isVisible = item.status != 0 && editMode
            ivStatus.isVisible = editMode

            // Order matters: a returned coupon (-1) shows as returned even when it is also
            // invalid, and an invalid coupon shows as expired before status 1 is checked. A valid
            // coupon with status 0 gets no badge.
            val statusImg = when {
                item.status == -1 -> R.drawable.coupon_status_returned
                !item.isValid.isTrue() -> R.drawable.coupon_status_expired
                item.status == 1 -> R.drawable.coupon_status_used
                else -> null
            }

            if (statusImg != null) {
                ivStatus.loadImage(statusImg)
            } else {
                // Clears the badge so a recycled row does not keep an earlier coupon's image.
                ivStatus.setImageDrawable(null)
            }
            tvName.text = item.name

            // validType 1 gives a period of validDay days after receipt; any other type prints the
            // start and end dates.
            tvEffectiveDate.text = if (item.validType == 1) "领取后${item.validDay}天有效" else getString(
                R.string.coupon_valid_period,
                DateFormatter.format(item.validStartTime, "yyyy.MM.dd"),
                DateFormatter.format(item.validEndTime, "yyyy.MM.dd")
            )
            // validEndTime is scaled by 1000 before the today check. When it falls today, the
            // due-today tag replaces the date text.
            if (DateFormatter.isToday(item.validEndTime * 1000)) {
                tvEffectiveDate.isVisible = false
                tvDueToday.isVisible = true
            } else {
                tvEffectiveDate.isVisible = true
                tvDueToday.isVisible = false
            }

            if (item.isMultipleAvailable) {
                tvMultipleShop.isVisible = true
            } else {
                tvMultipleShop.isVisible = false
            }
            // Only coupon types 2, 3 and 4 show the content line.
            tvDiscountContent.isVisible = item.type == 2 || item.type == 3 || item.type == 4
            tvDiscount.text = CouponTextHelper.discountText(item.type, item.discount)
            tvDiscountContent.text = CouponTextHelper.contentText(item)

            // Shown only when the restricted date is today or later by start of day, but not today
            // and not overdue, and the coupon is neither a special equity nor marked valid. For
            // example, a restriction dated tomorrow on a non-special coupon that is not marked
            // valid shows the label.
            tvUseTime.isVisible =
                DateFormatter.startOfDayMillis(item.restrictedTime) >= DateTime.now().withMillisOfDay(0)
                    .millis && !item.isSpecialEquity.isTrue()
                        && !item.isValid.isTrue()
                        && !DateFormatter.isToday(item.restrictedTime)
                        && !item.restrictedTime.isOverdue()

            // Tomorrow gets a fixed label; later dates are shown as month and day followed by the
            // same suffix.
            tvUseTime.text = if (DateFormatter.isTomorrow(item.restrictedTime)) "明日可用" else "${
                DateFormatter.formatMonthDay(item.restrictedTime)
            }可用"
        }
    }

}
