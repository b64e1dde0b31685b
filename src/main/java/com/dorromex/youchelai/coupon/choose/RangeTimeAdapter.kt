/*
 * Shows each unavailable period as one row with its formatted time and a delete button that
 * removes the row from the adapter's data.
 */
package com.dorromex.youchelai.coupon.choose

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.entity.UnavailableTimeEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemRangeTimeBinding as RangeTimeItemBinding

class RangeTimeAdapter :
        BaseDataBindingAdapter<UnavailableTimeEntity.PeriodsEntity,
                RangeTimeItemBinding>(R.layout.coupon_recycle_item_range_time) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<RangeTimeItemBinding>, item: UnavailableTimeEntity.PeriodsEntity) {
        super.convert(helper, item)
        helper.binding.run {
            tvTime.text = item.getFormattedTime()
            // The position is read when the button is clicked, not when the row was bound, so the
            // right row is removed even after earlier rows were deleted.
            ibDelete.onClick{
                remove(helper.layoutPosition)
            }
        }
    }
}
