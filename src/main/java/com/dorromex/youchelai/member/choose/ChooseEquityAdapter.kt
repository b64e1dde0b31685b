/*
 * Binds one equity service row: a selection icon, a name line made of differently sized spans, the
 * item name, an expiry text and a remaining-uses text. The isExclusive flag, fixed at
 * construction, decides whether the name line ends with a quantity or a price. It also decides
 * whether the remaining-uses text can be hidden.
 */
package com.dorromex.youchelai.member.choose

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity.SelectItemServiceEntity.EquityServiceEntity
import com.dorromex.youchelai.member.databinding.MemberRecycleItemChooseEquityBinding
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.PriceFormatter

class ChooseEquityAdapter(private val isExclusive: Boolean) :
    BaseDataBindingAdapter<EquityServiceEntity, MemberRecycleItemChooseEquityBinding>(R.layout.member_recycle_item_choose_equity) {
    override fun convert(
        helper: DataBindingViewHolder<MemberRecycleItemChooseEquityBinding>,
        item: EquityServiceEntity
    ) {
        super.convert(helper, item)

        with(helper.binding) {
            ivSelect.isSelected = item.isSelected
            // Forwards the icon tap to the row view, so it reaches the same item click handling as
            // a tap on the row itself.
            ivSelect.setOnClickListener {
                helper.itemView.performClick()
            }
            // The name is sized at font_14 and any suffix at font_10. Each append with a span
            // covers only the text it adds.
            tvName.text = SpannedString(SpannableStringBuilder().apply {
                val title = item.c3Name
                append(
                    title,
                    AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_14), false),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                if (isExclusive) {
                    append("  ")
                    // For num 3 this gives "x3".
                    val subTitle = "x${item.num}"
                    append(
                        subTitle,
                        AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_10), false),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    // A pricing value at or above PURE_HOUR's shows manHourTotalCost, and a lower
                    // one shows normalPrice. The run block simply returns manHourTotalCost.
                    val price = if (item.pricing >= PricingEnum.PURE_HOUR.pricing) {
                        item.manHourTotalCost.run { item.manHourTotalCost }
                    } else {
                        item.normalPrice
                    }
                    // The padding is sized together with the price text
                    val start = length
                    append("    ")
                    val subTitle = getString(R.string.member_normal_price, PriceFormatter.format(price))
                    append(subTitle)
                    // The span runs from start to the current end, so it covers both the four
                    // spaces and the formatted price.
                    setSpan(
                        AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_10), false),
                        start,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            })

            tvTitle.text = item.itemName

            // An expireDate of -1 shows the permanent text. Any other value shows
            // formattedExpireDate.
            tvExpirationTime.text = if (item.expireDate != -1L) {
                getString(R.string.member_expire_date, item.formattedExpireDate)
            } else {
                getString(R.string.member_permanent)
            }

            // A surplusNumber of -1 shows the unlimited text. Any other value is shown as the
            // remaining count.
            tvRemainingActivations.text = if (item.surplusNumber != -1) {
                getString(R.string.member_surplus_available_times, item.surplusNumber)
            } else {
                getString(R.string.member_unlimited)
            }

            // Only exclusive items whose selected is not 1 hide the count. Free rows always show
            // it.
            val isHideActivation = isExclusive && item.selected != 1
            tvRemainingActivations.isVisible = !isHideActivation
        }
    }
}
