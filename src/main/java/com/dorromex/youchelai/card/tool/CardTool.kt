/*
 * Turns card data into display values: discount numbers into text, card type and state into icons,
 * backgrounds and names, and a card's state into a status line. Most lookups map type 1 and type 2
 * to their own resource and give null or an empty string for any other type. showCardOrderItem
 * ties these together, filling an order row's binding from one CardEntity by calling the lookups
 * with that card's type and state. The helpers keep no state and read resources through
 * ResourcesUtil or getString.
 */
package com.dorromex.youchelai.card.tool

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible

import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.appendString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.extension.CustomTypefaceSpan
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.cardapi.R
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.cardapi.databinding.OrderItemBinding

object CardTool {

    /**
     * The value is divided by ten. For example, 85 leaves remainder 5 and takes the float format
     * with 8.5, while 80 leaves remainder 0 and takes the int format with 8.
     */
    fun formatDiscount(discount: Int): String {
        return if (discount % 10 == 0) {
            getString(R.string.card_deposit_discount_int, discount / 10)
        } else {
            getString(R.string.card_deposit_discount_float, discount.toFloat() / 10)
        }
    }

    /**
     * Same split without a resource string: 90 yields "9" rather than the "9.0" that Float's
     * toString would give, and 95 yields "9.5".
     */
    fun discountText(discount: Int): String {
        return if (discount % 10 == 0) {
            "${discount / 10}"
        } else {
            "${discount.toFloat() / 10}"
        }
    }

    fun getCardIcon(cardType: Int, cardState: Int = 1): Drawable? {
        // Any state other than 1 uses the expired icons
        val iconResId = when (cardState) {
            1 -> {
                when (cardType) {
                    1 -> R.drawable.card_package_card_icon
                    2 -> R.drawable.card_deposit_card_icon
                    else -> -1
                }
            }
            else -> {
                when (cardType) {
                    1 -> R.drawable.card_expired_package_card_icon
                    2 -> R.drawable.card_expired_deposit_card_icon
                    else -> -1
                }
            }
        }
        // The -1 marker stands for a type other than 1 or 2 and becomes null here, so no resource
        // lookup happens for it.
        return if (iconResId == -1) null else ResourcesUtil.getDrawable(iconResId)
    }

    /**
     * Unlike getCardIcon, any state other than 1 gives the one expired background for every type,
     * including unknown ones. So null comes only from an active card whose type is neither 1 nor
     * 2.
     */
    fun getCardSmallBackground(cardType: Int, cardState: Int = 1): Drawable? {
        val bgResId = when (cardState) {
            1 -> {
                when (cardType) {
                    1 -> R.drawable.card_package_card_small_bg
                    2 -> R.drawable.card_deposit_card_small_bg
                    else -> -1
                }
            }
            else -> {
                when (cardType) {
                    else -> R.drawable.card_expired_small_bg
                }
            }
        }
        return if (bgResId == -1) null else ResourcesUtil.getDrawable(bgResId)
    }

    fun getCardTypeName(cardType: Int): String {
        val nameResId = when (cardType) {
            1 -> R.string.card_package_card
            2 -> R.string.card_deposit_card
            else -> -1
        }
        // Unknown types give an empty string, not null.
        return if (nameResId == -1) "" else ResourcesUtil.getString2(nameResId)
    }

    /**
     * Chooses by state first. State 1 shows the expiration date for type 1 or a styled balance for
     * type 2. States 3, 4, and 2 or 5 get their expired, refunded and used-up resource strings,
     * and any other state or type gives an empty string.
     */
    fun getExpiredText(entity: CardEntity): CharSequence {
        return when (entity.state) {
            1 -> {
                when (entity.type) {
                    1 -> {
                        DateFormatter.format(
                            DateFormatter.toMillis(entity.expirationTime),
                            ResourcesUtil.getString2(R.string.card_expiration_time)
                        )
                    }

                    2 -> {
                        // Wrapping in SpannedString gives an immutable copy of the builder's text
                        // and spans.
                        SpannedString(
                            SpannableStringBuilder().apply {
                                var typeface = CustomTypefaceSpan(CustomTypefaceEnum.REGULAR)
                                // Each part records start before appending, so its spans cover
                                // only the text just added: the label gets font_14 and the regular
                                // face, and the amount gets font_16 and the medium face.
                                var start = length
                                // Passing false means the size is in pixels, which matches the
                                // pixel value read from the dimension.
                                var span = AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_14), false)
                                appendString(R.string.card_balance)
                                setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                setSpan(typeface, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                                typeface = CustomTypefaceSpan(CustomTypefaceEnum.MEDIUM)
                                start = length
                                span = AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_16), false)
                                // The leading space falls inside the amount's larger medium spans,
                                // because start was taken before it was appended.
                                append(" ${PriceFormatter.format(entity.balance)}")
                                setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                setSpan(typeface, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        )
                    }

                    else -> ""
                }
            }

            3 -> ResourcesUtil.getString2(R.string.card_expired)

            2, 5 -> ResourcesUtil.getString2(R.string.card_used_up)

            4 -> ResourcesUtil.getString2(R.string.card_refunded)

            else -> ""
        }
    }

    /**
     * Only 1 through 99 pass, so 0, negatives and 100 or more fail, and showCardOrderItem then
     * keeps the discount tag hidden.
     */
    fun isValidDiscount(discount: Int): Boolean {
        return discount in 1..99
    }

    fun showCardOrderItem(binding: OrderItemBinding, item: CardEntity) {
        binding.tvPhone.text = PhoneDialer.maskPhone(item.userPhone)
        binding.tvName.text = item.userName
        binding.tvCreatedTime.text = item.createdTime

        binding.layoutCard.root.background = CardTool.getCardSmallBackground(item.type, item.state)
        binding.layoutCard.ivIcon.setImageDrawable(CardTool.getCardIcon(item.type, item.state))
        binding.layoutCard.tvTitle.text = item.title
        TypefaceHelper.setCustomTypeface(binding.layoutCard.tvPrice, CustomTypefaceEnum.REGULAR)
        (binding.layoutCard.tvPrice.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = Dimens.dp_28
            topMargin = Dimens.dp_19
            binding.layoutCard.tvPrice.layoutParams = this
        }
        binding.layoutCard.tvPrice.setTextColorRes(R.color.common_black_B3)
        binding.layoutCard.tvPrice.setPadding(
            Dimens.getHorizontalPadding(),
            0,
            Dimens.getHorizontalPadding(),
            0
        )
        binding.layoutCard.tvPrice.gravity = Gravity.CENTER
        // The tag appears only for type 2 cards whose findMaxDiscount value is in 1..99. Its
        // background and text below are still set in every case.
        binding.layoutCard.tvPrice.isVisible =
            item.type == 2 && isValidDiscount(item.findMaxDiscount())
        // Yellow rounded background for state 1 and gray for any other state, in line with the
        // expired icon and background chosen above.
        binding.layoutCard.tvPrice.background = when (item.state) {
            1 -> {
                DrawableHelper.createRoundDrawable(
                    R.color.common_yellow_F0,
                    R.dimen.dp_14
                )
            }

            else -> {
                DrawableHelper.createRoundDrawable(
                    R.color.common_gray_CE,
                    R.dimen.dp_14
                )
            }
        }
        // For example, a findMaxDiscount value of 85 with two applicable services gives the
        // float-format text for 8.5 followed by 起; with one or no service the suffix is left off.
        binding.layoutCard.tvPrice.text = buildString {
            append(CardTool.formatDiscount(item.findMaxDiscount()))
            if (item.applicableDiscountService.size > 1) {
                append("起")
            }
        }
        binding.layoutCard.tvDesc.setTextColorRes(
            when (item.type) {
                1 -> R.color.common_green_2A_70
                2 -> R.color.common_black_B3
                else -> R.color.common_green_2A_70
            }
        )
        // For type 1, a service named X with surplusNum 3 becomes X余3次, with entries separated by
        // single spaces. Type 2 shows the formatted balance, and other types show nothing.
        binding.layoutCard.tvDesc.text = when (item.type) {
            1 -> {
                item.serviceSurplusList.joinToString(" ") { "${it.name}余${it.surplusNum}次" }
            }
            2 -> {
                getString(
                    R.string.card_deposit_card_balance,
                    PriceFormatter.format(item.balance)
                )
            }
            else -> ""
        }
        // The status line shows only for cards not in state 1, but its text is set every time, so
        // for state 1 getExpiredText still builds the date or balance.
        binding.tvExpired.isVisible = item.state != 1
        binding.tvExpired.text = getExpiredText(item)
    }
}
