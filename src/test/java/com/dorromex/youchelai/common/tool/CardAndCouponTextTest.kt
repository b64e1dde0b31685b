/*
 * Checks the text helpers for card discounts and coupons, where a discount is stored as the zhe
 * value times ten thousand and money amounts are in fen.
 */
package com.dorromex.youchelai.common.tool

import com.dorromex.youchelai.common.entity.CouponDiscountEntity
import com.dorromex.youchelai.common.entity.CouponEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CardAndCouponTextTest {
    @Test
    fun discountsAreTenthsOfZheTimesTenThousand() {
        // 85000 / 10000 = 8.5; a whole result such as 80000 drops the fraction and prints 8.
        assertEquals("8.5", CardStyleHelper.formatDiscount(85000))
        assertEquals("8", CardStyleHelper.formatDiscount(80000))
        assertEquals("8.5折", CardStyleHelper.getDiscountText(85000))
        assertTrue(CardStyleHelper.isValidDiscount(85000))
        // No discount (10折), none and a missing one are not shown.
        assertFalse(CardStyleHelper.isValidDiscount(100000))
        assertFalse(CardStyleHelper.isValidDiscount(0))
        assertFalse(CardStyleHelper.isValidDiscount(null))
    }

    @Test
    fun couponValueAndConditionFollowTheCouponType() {
        // Type 2 reads content as the threshold and price as the reduction, both in fen: 10000
        // gives 100 and 2000 gives 20.
        val fullReduction = CouponEntity(type = 2, discount = CouponDiscountEntity(content = "10000", price = 2000))
        assertEquals("¥20", CouponTextHelper.discountText(2, fullReduction.discount))
        assertEquals("满100元可用", CouponTextHelper.contentText(fullReduction))

        val discount = CouponEntity(type = 3, discount = CouponDiscountEntity(content = "85000", price = -1))
        assertEquals("8.5折", CouponTextHelper.discountText(3, discount.discount))
        // For type 3, price is the cap in fen: -1 gives no condition text, and 5000 gives a cap of
        // 50.
        assertEquals("", CouponTextHelper.contentText(discount))
        discount.discount.price = 5000
        assertEquals("最多优惠50元", CouponTextHelper.contentText(discount))

        assertEquals("免费", CouponTextHelper.discountText(4, CouponDiscountEntity(price = 0)))
        assertEquals("特殊权益券", CouponTextHelper.getCouponTypeName(1, isSpecialEquity = true))
        assertEquals("代金券", CouponTextHelper.getCouponTypeName(1))
    }
}
