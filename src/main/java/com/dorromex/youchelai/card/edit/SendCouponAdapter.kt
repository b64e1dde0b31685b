/*
 * Binds coupon entities to rows, each showing an amount badge, a name, a scope line, an optional
 * description and a count. convert fills each row, describeCoupon supplies the optional
 * description, and buildAmountText builds the styled amount. The type code picks the text in both
 * helpers. showDelete controls whether rows offer a delete button.
 */
package com.dorromex.youchelai.card.edit

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan

import androidx.core.view.isVisible

import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.card.databinding.CardRecycleItemSendCouponBinding

import com.dorromex.youchelai.common.tool.CardStyleHelper

class SendCouponAdapter : BaseDataBindingAdapter<CouponEntity, CardRecycleItemSendCouponBinding>(R.layout.card_recycle_item_send_coupon) {

    var showDelete = true

    override fun convert(helper: DataBindingViewHolder<CardRecycleItemSendCouponBinding>, item: CouponEntity) {
        super.convert(helper, item)
        helper.binding.run {
            ibDelete.isVisible = showDelete
            // helper.layoutPosition is read when the button is tapped, not when the row is bound.
            ibDelete.onClick{ remove(helper.layoutPosition) }
            tvAmount.text = buildAmountText(item)
            tvName.text = item.name

            // A special-equity coupon of specialType 1 names its first usable card and the number
            // of cards. Other coupons name their first service and the number of services. A name
            // longer than 6 characters is cut to 5 plus "...": for example, 7 characters become
            // the first 5 followed by "...".
            tvApply.text = if (item.isSpecialEquity == 1 && item.specialType == 1) {
                if (item.useCard.isNotEmpty()) {
                    val card = item.useCard.map { it.cardTitle }.first()
                    val cardName = if (card.length > 6) "${card.take(5)}..." else card
                    "适用${cardName}共${item.useCard.size}张卡"
                } else {
                    ""
                }
            } else {
                if (item.services.isNotEmpty()) {
                    val firstService = item.services.first().c3Name
                    val serviceName = if (firstService.length > 6) "${firstService.take(5)}..." else firstService
                    getString(R.string.coupon_usage_services, serviceName, item.services.size)
                } else {
                    getString(R.string.coupon_usage_all_services)
                }
            }
            val content = describeCoupon(item)
            // A null description hides the row entirely rather than leaving an empty line.
            if (content == null) {
                tvCouponContent.isVisible = false
            } else {
                tvCouponContent.isVisible = true
                tvCouponContent.text = content
            }
            tvNum.text = item.num.toString()
        }
    }

    // 类型：1 代金券，2 满减券，4 项目券
    fun describeCoupon(entity: CouponEntity): String? {
        return when (entity.type) {
            2 -> getString(
                R.string.coupon_full_reduction_desc,
                PriceFormatter.format(entity.discount.content.toInt()),
                PriceFormatter.format(entity.discount.price)
            )
            1 -> getString(
                R.string.coupon_voucher_desc,
                PriceFormatter.format(entity.discount.price)
            )
            // A type-4 coupon with price 0 has no description, because its amount badge already
            // shows 免费.
            4 -> if (entity.discount.price == 0) null else
                getString(R.string.coupon_project_desc)
            else -> null
        }
    }

    // 类型：1 代金券，2 满减券，3 折扣券，4 项目券
    fun buildAmountText(entity: CouponEntity): CharSequence {
        return when (entity.type) {
            // Types 2 and 4 share this layout, and only type 4 with price 0 shows 免费. Type 2 with
            // price 0 still shows the currency symbol and the formatted zero.
            2, 4 -> {
                val spannableString = SpannableStringBuilder()
                // AbsoluteSizeSpan with dip set to false treats each size as pixels. Each span
                // covers only the text appended with it.
                if (entity.discount.price == 0 && entity.type == 4) {
                    spannableString.append(
                        "免费",
                        AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_28), false),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    spannableString.append(
                        getString(R.string.common_money_unit_symbol),
                        AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_12), false),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    val price = PriceFormatter.format(entity.discount.price)
                    // A formatted price of 7 or more characters drops from font_28 to font_20, so
                    // that long amounts stay readable at a smaller size.
                    if (price.length > 6) {
                        spannableString.append(
                            price,
                            AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_20), false),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        spannableString.append(
                            price,
                            AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_28), false),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // The builder is copied into an immutable SpannedString before it is returned.
                SpannedString(spannableString)
            }
            // Type 1 produces the same symbol-plus-price layout as the non-free branch above.
            1 -> {
                val spannableString = SpannableStringBuilder()
                spannableString.append(
                    getString(R.string.common_money_unit_symbol),
                    AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_12), false),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val price = PriceFormatter.format(entity.discount.price)
                if (price.length > 6) {
                    spannableString.append(
                        price,
                        AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_20), false),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    spannableString.append(
                        price,
                        AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_28), false),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                SpannedString(spannableString)
            }
            // For type 3 the discount content, converted to Int, goes through
            // CardStyleHelper.formatDiscount in the large font, followed by the unit in the small
            // font.
            3 -> {
                val spannableString = SpannableStringBuilder()
                val amount = entity.discount.content.toInt()
                spannableString.append(
                    CardStyleHelper.formatDiscount(amount),
                    AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_28), false),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableString.append(
                    getString(R.string.coupon_discount_unit),
                    AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_12), false),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                SpannedString(spannableString)
            }
            else -> ""
        }
    }
}
