/*
 * Binds each BillingItemProductEntity into one list row: an icon, name, description, up to three
 * selling-point tags, a price line, a coupon price, a member-equity label and a member-card
 * discount strip that opens card purchase routes when tapped. Two adapter-wide settings,
 * containsGoods and compactMode, are read inside convert every time a row binds. Their setters do
 * not refresh rows, so they should be set before data arrives or be followed by a rebind. convert
 * picks the price layout and hands it to either bindDiscountPrice or bindManHourPrice, which each
 * fill the same two price views.
 */
package com.dorromex.youchelai.billing.service

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.appendString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.databinding.RecycleItemProjectBinding as BillingRecycleItemProjectBinding
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.card.provider.ICardService
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.lib.route.ServiceLocator

class ProjectAdapter :
    BaseDataBindingAdapter<BillingItemProductEntity, BillingRecycleItemProjectBinding>(
        R.layout.billing_recycle_item_project,
    ) {

    /**
     * Only the value 1 has an effect: with compactMode on, it makes items at or above PURE_HOUR
     * pricing show the discount and member price instead of the man-hour total.
     */
    private var containsGoods: Int = 0

    fun setContainsGoods(value: Int) {
        containsGoods = value
    }

    /**
     * Compact rows hide ivSee, use the large size for the mini icon, and take part in the
     * price-layout choice in convert.
     */
    private var compactMode: Boolean = false

    fun setCompactMode(value: Boolean) {
        compactMode = value
    }

    /**
     * Called for every bind, including recycled rows, so every view's visibility is set explicitly
     * here rather than left from the previous item.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: DataBindingViewHolder<BillingRecycleItemProjectBinding>,
        item: BillingItemProductEntity,
    ) {
        super.convert(holder, item)
        with(holder.binding) {
            ivSee.isGone = compactMode

            ivIcon.loadRoundImage(
                item.icon,
                Dimens.iconSize,
                R.drawable.common_service_default,
                R.drawable.common_service_default,
            )
            // Exactly one of the two icons is visible. An iconStyle of 1 shows ivIcon, and any
            // other value shows ivMiniIcon. Both are loaded with the same image either way.
            ivIcon.isVisible = item.iconStyle == 1
            // The shared badge follows whichever icon is visible and appears only when shareId is
            // nonzero.
            ivSharedPro.isVisible = ivIcon.isVisible && item.shareId != 0

            // The size is applied before the image loads. For example, compact mode gives
            // largeIconSize for both width and height.
            ivMiniIcon.updateLayoutParams<ViewGroup.LayoutParams> {
                val value = if (compactMode) Dimens.largeIconSize else Dimens.smallIconSize
                width = value
                height = value
            }
            ivMiniIcon.loadRoundImage(
                item.icon,
                Dimens.iconSize,
                R.drawable.common_service_default,
                R.drawable.common_service_default,
            )
            ivMiniIcon.isVisible = item.iconStyle != 1
            ivSharedMini.isVisible = ivMiniIcon.isVisible && item.shareId != 0

            tvName.text = item.name
            tvDescribe.text = item.describe
            tvDescribe.isVisible = item.describe.isNotEmpty()

            // Hidden for a null or empty list. removeAllViews is needed because a recycled row
            // still holds the previous item's tags, which would otherwise pile up.
            llSellingPoints.isGone = item.sellingPoint.isNullOrEmpty()
            llSellingPoints.removeAllViews()
            // Only the first three entries are used. With five entries this adds three tags and
            // two spacers, and a single entry adds one tag and no spacer.
            item.sellingPoint?.take(3)?.forEachIndexed { index, text ->
                llSellingPoints.addView(
                    CustomTextView(mContext).apply {
                        isSingleLine = true
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.sellingPointTextSize)
                        // The first tag is highlighted: its text and border use the green color,
                        // while later tags use gray.
                        setTextColorRes(if (index == 0) R.color.common_green_62 else R.color.common_gray_90)
                        background = DrawableHelper.createStrokeDrawable(
                            R.color.common_white,
                            R.dimen.dp_3,
                            if (index == 0) R.color.common_green_62 else R.color.common_gray_90,
                            R.dimen.dp_0_5,
                        )
                        gravity = Gravity.CENTER
                        this.text = text
                        setPadding(
                            Dimens.sellingPointPadding,
                            0,
                            Dimens.sellingPointPadding,
                            0,
                        )
                    },
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                // Spacer between selling points, except after the last one
                if (index != item.sellingPoint?.take(3)?.lastIndex) {
                    llSellingPoints.addView(
                        View(mContext),
                        Dimens.sellingPointPadding,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                }
            }

            // The price layout is chosen as follows. Pricing below PURE_HOUR with a quotation
            // shows discount and member prices. Pricing at or above PURE_HOUR shows the man-hour
            // total, unless containsGoods is 1 in compact mode. What remains, pricing below
            // PURE_HOUR with isNoQuotation, hides both price views.
            if (item.pricing < PricingEnum.PURE_HOUR.pricing && !item.isNoQuotation) {
                bindDiscountPrice(this, item)
            } else if (item.pricing >= PricingEnum.PURE_HOUR.pricing) {
                if (containsGoods == 1 && compactMode) {
                    bindDiscountPrice(this, item)
                } else {
                    bindManHourPrice(this, item)
                }
            } else {
                tvMemberPrice.isGone = true
                tvDiscountPrice.isGone = true
            }
            // The text is always set, but the view is shown only for a positive couponPrice.
            tvCoupon.text = "券后 ${PriceFormatter.format(item.couponPrice)}"
            tvCoupon.isVisible = item.couponPrice > 0

            // Any nonzero unusedNumber shows the label, including a negative one.
            tvMemberEquityLabel.isVisible = item.unusedNumber != 0

            // The strip shows when the card is already opened or when a card exists with a
            // positive id.
            llCardDiscount.isVisible = item.vipCard.opened || item.vipCard.id > 0
            tvOpened.isGone = item.vipCard.opened

            // The discount stays an empty string when CardStyleHelper.isValidDiscount rejects the
            // value. The views below branch on this emptiness.
            val discount = item.vipCard.discount.takeIf { CardStyleHelper.isValidDiscount(it) }?.let { CardStyleHelper.formatDiscount(it) }.orEmpty()
            // tvOpened is fully rounded only when it stands alone, meaning no discount text and
            // not opened. When tvCardDiscount sits beside it, only the right corners are rounded.
            tvOpened.background = if (discount.isEmpty() && !item.vipCard.opened) {
                DrawableHelper.createRoundDrawable(R.color.common_red_EE, R.dimen.dp_3)
            } else {
                DrawableHelper.createCornerDrawable(
                    R.color.common_red_EE,
                    topRightRadius = R.dimen.dp_3,
                    bottomRightRadius = R.dimen.dp_3,
                )
            }
            tvCardDiscount.isVisible = discount.isNotEmpty() || item.vipCard.opened
            // The opened case shows the card type name followed by the discount. Otherwise the
            // discount comes first with a fixed suffix. The suffix never appears alone, because
            // tvCardDiscount is hidden when the discount is empty and the card is not opened.
            tvCardDiscount.text = if (item.vipCard.opened) {
                "可用" + CardStyleHelper.getTypeName(item.vipCard.type) + discount
            } else {
                discount + "起"
            }

            // Taps are ignored once the card is opened. Type 1 opens the package card route and
            // any other type opens the deposit card route. If no ICardService is registered,
            // nothing happens.
            llCardDiscount.onClick{
                if (item.vipCard.opened) {
                    return@onClick
                }
                ServiceLocator.getService(ICardService::class.java)?.run {
                    if (item.vipCard.type == 1) {
                        getPackageCardRoute().navigateContext(mContext)
                    } else {
                        getDepositCardRoute().navigateContext(mContext)
                    }
                }
            }
        }
    }

    /**
     * Hides the member price and shows the man-hour total as a min–max range. For example, min 100
     * and max 150 give the label, a space, then 100-150 as formatted by PriceFormatter. Equal
     * values give a single price. Without a price, the text is empty and the view is hidden.
     */
    private fun bindManHourPrice(
        binding: BillingRecycleItemProjectBinding,
        item: BillingItemProductEntity,
    ) {
        with(binding) {
            tvMemberPrice.isGone = true
            tvDiscountPrice.isVisible = item.priceEntity.manHourTotalCost.hasPrice
            tvDiscountPrice.text = StringBuilder().apply {
                if (item.priceEntity.manHourTotalCost.hasPrice) {
                    append(getString(R.string.billing_including_working_hours_price))
                    append(" ")
                    append(PriceFormatter.format(item.priceEntity.manHourTotalCost.min))
                    if (item.priceEntity.manHourTotalCost.max != item.priceEntity.manHourTotalCost.min) {
                        append("-" + PriceFormatter.format(item.priceEntity.manHourTotalCost.max))
                    }
                }
            }.toString()
        }
    }

    /**
     * Fills tvDiscountPrice with the same min–max rule as bindManHourPrice, using discountPrice,
     * and builds a two-size member price text in tvMemberPrice.
     */
    private fun bindDiscountPrice(
        binding: BillingRecycleItemProjectBinding,
        item: BillingItemProductEntity,
    ) {
        with(binding) {
            tvDiscountPrice.isVisible = item.priceEntity.discountPrice.hasPrice
            tvDiscountPrice.text = StringBuilder().apply {
                if (item.priceEntity.discountPrice.hasPrice) {
                    append(getString(R.string.billing_normal_price))
                    append(" ")
                    append(PriceFormatter.format(item.priceEntity.discountPrice.min))
                    if (item.priceEntity.discountPrice.max != item.priceEntity.discountPrice.min) {
                        append("-" + PriceFormatter.format(item.priceEntity.discountPrice.max))
                    }
                }
            }.toString()
            tvMemberPrice.isVisible = item.priceEntity.memberPrice.hasPrice
            // Each setSpan reads length as its start before its end argument appends text, because
            // Kotlin evaluates arguments left to right. The first span covers the label plus " ¥"
            // at font_10, and the second covers the amount at font_16. For example, a
            // two-character label gives spans 0–4 and 4–6 for the amount 88.
            tvMemberPrice.text = SpannedString(
                SpannableStringBuilder().apply {
                    if (item.priceEntity.memberPrice.hasPrice) {
                        setSpan(
                            AbsoluteSizeSpan(
                                ResourcesUtil.getDimensionPixelSize2(
                                    R.dimen.font_10,
                                ),
                                false,
                            ),
                            length,
                            appendString(R.string.billing_score_member).append(" ¥").length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                        setSpan(
                            AbsoluteSizeSpan(
                                ResourcesUtil.getDimensionPixelSize2(
                                    R.dimen.font_16,
                                ),
                                false,
                            ),
                            length,
                            append(PriceFormatter.format(item.priceEntity.memberPrice.min)).let {
                                // For a range, the end index is taken after the max is appended,
                                // so the larger font covers the whole "min-max" text.
                                if (item.priceEntity.memberPrice.max != item.priceEntity.memberPrice.min) {
                                    append("-" + PriceFormatter.format(item.priceEntity.memberPrice.max))
                                        .length
                                } else {
                                    length
                                }
                            },
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                    }
                },
            )
        }
    }
}
