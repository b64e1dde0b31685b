package com.dorromex.youchelai.common.tool

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.R
import java.math.BigDecimal

/**
 * How a member card looks and reads. Card types: 1 = 套餐卡 (package card), 2 = 储值卡 (stored value
 * card). A discount is sent as the tenths of 折 times 10000 ("8.5折" is 85000, no discount is
 * 100000); a valid discount lies strictly between 0 and 100000.
 */
object CardStyleHelper {
    const val TYPE_PACKAGE = 1
    const val TYPE_DEPOSIT = 2

    private const val DISCOUNT_SCALE = 10000
    private const val NO_DISCOUNT = 10 * DISCOUNT_SCALE

    fun isValidDiscount(discount: Int?): Boolean = discount != null && discount > 0 && discount < NO_DISCOUNT

    /** The discount as its number of 折, trailing zeros dropped: 85000 → "8.5", 80000 → "8". */
    fun formatDiscount(discount: Int?): String =
        BigDecimal(discount ?: 0).divide(BigDecimal(DISCOUNT_SCALE)).stripTrailingZeros().toPlainString()

    /** The discount with its unit: 85000 → "8.5折". */
    fun getDiscountText(discount: Int?): String = formatDiscount(discount) + "折"

    /** 1 → "套餐卡", 2 → "储值卡", other types "". */
    fun getTypeName(type: Int?): String = when (type) {
        TYPE_PACKAGE -> "套餐卡"
        TYPE_DEPOSIT -> "储值卡"
        else -> ""
    }

    /** Stored value cards give their own discount on the services they apply to. */
    fun hasExclusiveDiscount(type: Int?): Boolean = type == TYPE_DEPOSIT

    /** The state of a card (its state numbers, 1 … 8) as shown on the card. */
    fun getStateText(state: Int?): String = when (state) {
        1 -> "使用中"
        2 -> "次数用完"
        3 -> "未激活"
        4 -> "已退卡"
        5 -> "已用完"
        6 -> "已合并"
        7 -> "已调整"
        8 -> "已停用"
        else -> ""
    }

    /** The card's face: orange for package cards, blue for stored value cards. */
    fun getBackground(type: Int?): Drawable = DrawableHelper.createRoundDrawable(
        if (type == TYPE_DEPOSIT) R.color.common_blue_38 else R.color.common_orange_FA,
        R.dimen.dp_8
    )

    fun getIcon(type: Int?): Drawable? = ContextCompat.getDrawable(
        Utils.getApp(),
        if (type == TYPE_DEPOSIT) R.drawable.common_ic_card_deposit else R.drawable.common_ic_card_package
    )

    /** A card that can no longer be used (any state but 1, in use) is shown grey. */
    fun backgroundFor(type: Int?, state: Int?): Drawable =
        if (state == 1) getBackground(type) else DrawableHelper.createRoundDrawable(R.color.common_gray_C8, R.dimen.dp_8)

    fun iconFor(type: Int?, state: Int?): Drawable? =
        if (state == 1) getIcon(type) else ContextCompat.getDrawable(Utils.getApp(), R.drawable.common_ic_card_disabled)
}
