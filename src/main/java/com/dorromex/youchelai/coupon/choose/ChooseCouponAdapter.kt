/*
 * Renders each coupon as a list row based on its check code. Codes 4 and 5 grey the row out with a
 * status stamp. Rows whose code passes isTrue hand selection taps to the adapter's child-click
 * handling, and the others show a toast explaining why the coupon can't be used. The rule text and
 * icon open the coupon detail screen through mBaseView after the all-service and all-shop flags
 * are filled in. Selection changes go through selectCoupon, which posts payload 1 so
 * convertPayload redraws only the selection views instead of the whole row.
 */
package com.dorromex.youchelai.coupon.choose

import android.view.View
import androidx.core.view.isVisible
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.nextNum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemCouponBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.coupon.route.CouponFragmentFactory
import com.dorromex.youchelai.common.tool.CouponTextHelper
import com.dorromex.lib.util.ToastUtil

class ChooseCouponAdapter(private val mBaseView: BaseView) :
    BaseDataBindingAdapter<CouponEntity, CouponRecycleItemCouponBinding>(R.layout.coupon_recycle_item_coupon) {

    companion object

    /**
     * Maps each unusable check code to its reason; any code not listed here yields an empty
     * message and no toast is shown.
     */
    private fun showDisabledReason(entity: CouponEntity, view: View) {
        val message = when (entity.check) {
            3 -> "该车使用此优惠券达上限"
            1 -> "优惠券不适用订单中服务"
            8 -> "此券限制当前时间不可用"
            2 -> "优惠券不适用当前门店"
            6 -> "优惠券不适用当前订单类型"
            7 -> "优惠券不可用，未到有效期"
            else -> ""
        }
        if (message.isEmpty()) {
            return
        }
        ToastUtil.show(message)
    }

    override fun convert(helper: DataBindingViewHolder<CouponRecycleItemCouponBinding>, item: CouponEntity) {
        super.convert(helper, item)
        helper.binding.apply {
            // Check 4 or 5 greys the row with an overlay and a stamp and hides the selection area,
            // so such a coupon can't be picked from this row.
            val isExpired = item.check == 4 || item.check == 5
            viewTrans.isVisible = isExpired
            ivExpired.isVisible = isExpired
            // Stamp image: code 5 picks the expired drawable and code 4 the used one; for any
            // other code the image view is already hidden above.
            val url = when (item.check) {
                5 -> R.drawable.coupon_status_expired
                4 -> R.drawable.coupon_status_used
                else -> ""
            }
            ivExpired.loadImage(url)
            flSelected.isVisible = !isExpired
            tvRule.onClick{
                openCouponDetail(item)
            }
            ivRule.onClick{
                openCouponDetail(item)
            }
            // Selectable coupons register flSelected as a child click view so the adapter's
            // child-click listener receives the tap; the rest get a plain listener that shows the
            // reason toast instead.
            if (item.check.isTrue()) {
                helper.addChildClickViewIds(R.id.flSelected)
            } else {
                flSelected.setOnClickListener {
                    showDisabledReason(item, it)
                }
            }
            ivRecommend.isVisible = item.isRecommend
            tvName.text = item.name
            // A validType of 1 shows a relative period in days after claiming; any other value
            // prints the start and end times as yyyy.MM.dd through coupon_valid_period.
            tvEffectiveDate.text = if (item.validType == 1) {
                "领取后${item.validDay}天有效"
            } else {
                val startTime = DateFormatter.format(item.validStartTime, "yyyy.MM.dd")
                val endTime = DateFormatter.format(item.validEndTime, "yyyy.MM.dd")
                getString(R.string.coupon_valid_period, startTime, endTime)
            }
            // A coupon whose end time falls today swaps the date line for the due-today label,
            // whichever validType it has.
            if (DateFormatter.isToday(item.validEndTime)) {
                tvEffectiveDate.isVisible = false
                tvDueToday.isVisible = true
            } else {
                tvEffectiveDate.isVisible = true
                tvDueToday.isVisible = false
            }
            tvMultipleShop.isVisible = item.isMultipleAvailable
            tvDiscountContent.text = CouponTextHelper.contentText(item)
            // The content line is shown only for types 2, 3 and 4.
            tvDiscountContent.isVisible = item.type in 2..4
            tvDiscount.text = CouponTextHelper.discountText(item.type, item.discount)
            updateSelectionViews(helper, item)
        }
    }

    /**
     * Empty service or shop lists are read as covering all services or all shops; these flags are
     * written on the shared entity itself before the detail screen opens.
     */
    private fun openCouponDetail(entity: CouponEntity) {
        entity.isAllService = entity.services.isEmpty()
        entity.isAllShop = entity.shops.isEmpty()
        CouponFragmentFactory.openCouponDetail(mBaseView, entity)
    }

    override fun convertPayload(helper: DataBindingViewHolder<CouponRecycleItemCouponBinding>, item: CouponEntity, payloads: List<Any>) {
        super.convertPayload(helper, item, payloads)
        // Payload 1 is what selectCoupon posts; it refreshes only tvUse and llSelected, not the
        // rest of the row.
        if (payloads.first() as Int == 1) {
            updateSelectionViews(helper, item)
        }
    }

    private fun updateSelectionViews(holder: DataBindingViewHolder<CouponRecycleItemCouponBinding>, item: CouponEntity) {
        holder.binding.run {
            tvUse.isVisible = !item.isSelected
            llSelected.isVisible = item.isSelected
        }
    }

    /**
     * Tapping an already selected coupon advances only its own num. Otherwise the first coupon
     * currently selected, if there is one, is advanced and refreshed before the tapped one, so
     * both rows redraw. Both paths change num through nextNum and never set isSelected here.
     */
    fun selectCoupon(item: CouponEntity, position: Int) {
        if (item.isSelected) {
            item.num = nextNum(item.num)
            notifyItemChanged(position, 1)
        } else {
            val index = data.indexOfFirst { it.isSelected }
            if (index != -1) {
                data[index].num = nextNum(data[index].num)
                notifyItemChanged(index, 1)
            }
            item.num = nextNum(item.num)
            notifyItemChanged(position, 1)
        }
    }
}
