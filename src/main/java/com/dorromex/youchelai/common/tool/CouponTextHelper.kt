package com.dorromex.youchelai.common.tool

import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.entity.CouponDiscountEntity
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.entity.ServicesEntity

/**
 * The texts of a coupon. Types: 1 代金券 (a fixed amount), 2 满减券 (an amount off from a
 * threshold, the threshold in the discount's content), 3 折扣券 (a discount in the content, at
 * most the discount's price off; price -1 = no limit), 4 项目券 (a service at the discount's price,
 * 0 = free). Amounts are in fen.
 */
object CouponTextHelper {
    private const val SEPARATOR = "、"

    /** The name of a coupon kind; special equity and physical coupons have their own names. */
    fun getCouponTypeName(type: Int?, isSpecialEquity: Boolean? = false, isEntity: Boolean? = false): String = when {
        isSpecialEquity == true -> "特殊权益券"
        isEntity == true -> "实体券"
        else -> when (type) {
            1 -> "代金券"
            2 -> "满减券"
            3 -> "折扣券"
            4 -> "项目券"
            else -> ""
        }
    }

    /** The value shown large: "¥20", "8.5折", or "免费" for a free service coupon. */
    fun discountText(type: Int, discount: CouponDiscountEntity): String = when (type) {
        1, 2 -> "¥" + PriceFormatter.format(discount.price)
        3 -> CardStyleHelper.getDiscountText(discount.content.ifEmpty { "0" }.toIntOrNull() ?: 0)
        4 -> if (discount.price == 0) "免费" else "¥" + PriceFormatter.format(discount.price)
        else -> ""
    }

    /** The line under the value: the threshold (type 2), the limit (type 3), the services (type 4). */
    fun contentText(coupon: CouponEntity): String = when (coupon.type) {
        2 -> "满${PriceFormatter.format(coupon.discount.content)}元可用"
        3 -> if (coupon.discount.price == -1) "" else "最多优惠${PriceFormatter.format(coupon.discount.price)}元"
        4 -> formatServices(coupon.services)
        else -> ""
    }

    fun formatNames(names: List<String>): String = names.joinToString(SEPARATOR)

    fun formatServices(services: List<ServicesEntity>): String = services.joinToString(SEPARATOR) { it.c3Name }

    /** Order types by their names (unknown types are left out). */
    fun formatOrderTypes(orderTypes: List<Int>): String =
        orderTypes.mapNotNull { type -> OrderTypeEnum.values().find { it.type == type }?.typeName }.joinToString(SEPARATOR)
}
