/*
 * Binds one received coupon per row: its name, its validity period or a due-today hint, expired
 * marks, a multi-shop tag, and the discount value and content text built by CouponTextHelper. It
 * also registers the rule text and icon as child click targets, and the list fragment listens for
 * clicks on those.
 */
package com.dorromex.youchelai.coupon.customer

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemCouponBinding
import com.dorromex.youchelai.common.tool.CouponTextHelper
import com.dorromex.lib.util.DateFormatter

class ReceivedCouponAdapter :
    BaseDataBindingAdapter<CouponEntity, CouponRecycleItemCouponBinding>(R.layout.coupon_recycle_item_coupon) {

    override fun convert(helper: DataBindingViewHolder<CouponRecycleItemCouponBinding>, item: CouponEntity) {
        super.convert(helper, item)

        helper.binding.run {
            // An isValid of 0 shows both the expired stamp and the overlay view; any other value
            // hides both.
            ivExpired.visibility = if (item.isValid == 0) View.VISIBLE else View.GONE
            viewTrans.visibility = if (item.isValid == 0) View.VISIBLE else View.GONE

            tvName.text = item.name
            // Start and end times are multiplied by 1000, so they are treated as seconds and
            // formatted as milliseconds; for example, 86400 becomes 86400000.
            tvEffectiveDate.text = getString(
                R.string.coupon_valid_period,
                DateFormatter.format(item.validStartTime * 1000, "yyyy.MM.dd"),
                DateFormatter.format(item.validEndTime * 1000, "yyyy.MM.dd")
            )
            if (DateFormatter.isToday(item.validEndTime * 1000)) {
                // Last valid day: show the due-today hint instead of the period
                tvEffectiveDate.visibility = View.GONE
                tvDueToday.visibility = View.VISIBLE
            } else {
                tvEffectiveDate.visibility = View.VISIBLE
                tvDueToday.visibility = View.GONE
            }
            tvMultipleShop.visibility = if (item.isMultipleAvailable) View.VISIBLE else View.GONE

            // The content text is set for every type, but it is shown only for types 2, 3 and 4.
            tvDiscountContent.visibility = if (item.type == 2
                || item.type == 3
                || item.type == 4) View.VISIBLE else View.GONE
            tvValue.text = CouponTextHelper.discountText(item.type, item.discount)
            tvDiscountContent.text = CouponTextHelper.contentText(item)

        }

        helper.addChildClickViewIds(
            R.id.tvRule, R.id.ivRule
        )
    }
}
