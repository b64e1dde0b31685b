/*
 * Looks up a coupon by an 18-character code for the current vehicle and service list, derives its
 * name, validity range and a sized discount label, and hands the chosen coupon to one of two event
 * channels. The derived fields are built with coupon as their dependency and override get(), so
 * they are recomputed from coupon each time it is set. vehicleInfo and serviceList are lateinit
 * and must be assigned before searchCoupon runs, or reading them throws. setBillingMode decides
 * whether confirmUse posts to billingEvent or to confirmEvent.
 */
package com.dorromex.youchelai.coupon.use

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.lib.extension.getString
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.entity.CouponEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.coupon.repository.CouponRepository

class UseCouponViewModel : BaseViewModel() {
    lateinit var vehicleInfo: TopVehicleInfoEntity

    lateinit var serviceList: ArrayList<BillingServiceEntity>

    /**
     * Starts false, so confirmUse posts to confirmEvent until setBillingMode(true) is called.
     */
    private var billingMode = false

    val couponCode = ObservableField("")

    val coupon = ObservableField<CouponEntity>()

    /**
     * Passing coupon to the constructor forwards its change notifications, and get() computes the
     * value instead of storing it.
     */
    val hasCoupon = object : ObservableBoolean(coupon) {
        override fun get(): Boolean {
            return coupon.get() != null
        }
    }

    val couponName = object : ObservableField<String>(coupon) {
        override fun get(): String {
            return coupon.get()?.name ?: ""
        }
    }

    val validTime = object : ObservableField<String>(coupon) {
        override fun get(): String {
            return buildValidTime()
        }
    }

    private fun buildValidTime(): String {
        // Both times are multiplied by 1000 before formatting, so a stored 1700000000 is passed on
        // as 1700000000000.
        val item = coupon.get() ?: return ""
        //有效期起止日期
        return R.string.coupon_valid_time.getString(
            DateFormatter.format(item.validStartTime * 1000, "yyyy.MM.dd"),
            DateFormatter.format(item.validEndTime * 1000, "yyyy.MM.dd")
        )
    }

    val discountText = object : ObservableField<CharSequence>(coupon) {
        override fun get(): CharSequence {
            return buildDiscountText()
        }
    }

    private fun buildDiscountText(): CharSequence {
        val item = coupon.get() ?: return ""
        // Types 1, 2 and 4 show a currency amount, type 3 shows a discount rate, and any other
        // type falls through to empty text.
        when (item.type) {
            1, 2, 4 -> {
                var spannable = SpannableStringBuilder()
                //货币符
                val symbolSpan = AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_13), false)
                val symbolStart = spannable.length
                spannable.append(ResourcesUtil.getString2(R.string.common_money_unit_symbol))
                // INCLUSIVE_EXCLUSIVE keeps the span from growing over text appended at its end,
                // so the price added next does not take the symbol's size.
                spannable.setSpan(
                    symbolSpan,
                    symbolStart,
                    spannable.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val discountPrice =
                    PriceFormatter.format(item.discount.price)
                // A formatted price of seven or more characters gets font_20 instead of font_24,
                // so a seven-character amount shows smaller than a six-character one; the symbol
                // stays at font_13 either way.
                if (discountPrice.length > 6) {
                    val priceSpan = AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_20), false)
                    val priceStart = spannable.length
                    //折扣金额
                    spannable.append(discountPrice)
                    spannable.setSpan(
                        priceSpan,
                        priceStart,
                        spannable.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    val priceSpan = AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_24), false)
                    val priceStart = spannable.length
                    //折扣金额
                    spannable.append(discountPrice)
                    spannable.setSpan(
                        priceSpan,
                        priceStart,
                        spannable.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // Copies the builder into an immutable spanned string for the binding.
                return SpannedString(spannable)
            }

            3 -> {
                var spannable = SpannableStringBuilder()
                val numberSpan = AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_24), false)
                val numberStart = spannable.length
                // The content counts in tenths: 80 gives 80/10 = 8 and 10*8 = 80, so "8" is shown;
                // 85 gives 10*8 = 80 ≠ 85, so 85f/10 = "8.5" is shown.
                if (10 * (item.discount.content.toInt() / 10) == item.discount.content.toInt()) {
                    spannable.append((item.discount.content.toInt() / 10).toString())
                } else {
                    spannable.append((item.discount.content.toFloat() / 10).toString())
                }
                spannable.setSpan(
                    numberSpan,
                    numberStart,
                    spannable.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val unitSpan = AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_13), false)
                val unitStart = spannable.length
                spannable.append(ResourcesUtil.getString2(R.string.coupon_coupon_discount_unit))
                spannable.setSpan(
                    unitSpan,
                    unitStart,
                    spannable.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                return SpannedString(spannable)
            }

            else -> {}
        }
        // Returned for any type not matched above.
        return ""
    }

    val billingEvent = EventChannelFactory.create<CouponEntity>()

    val confirmEvent = EventChannelFactory.create<CouponEntity>()

    fun searchCoupon() {
        // Any code whose length is not exactly 18 is rejected before a request is made; couponCode
        // starts as "", so the !! holds unless the field is set to null.
        if (couponCode.get()!!.length != 18) {
            showToast(R.string.coupon_coupon_code_length_not_enough)
            return
        }

        // Loading stays visible until onFinish dismisses it, after success or failure.
        showLoading()
        val code = couponCode.get()!!
        // The returned disposable is registered with addDisposable.
        CouponRepository.search(vehicleInfo, code, serviceList)
            .onSuccess {
                // The field is read before the request is sent, so the code stored is the one
                // that was searched.
                it.code = code
                // Setting coupon makes every derived field recompute.
                coupon.set(it)
            }
            .onFailed { _: Int, msg: String ->
                showMessage(msg)
            }
            .onFinish {
                dismissLoading()
            }
            .execute().let { addDisposable(it) }
    }

    fun confirmUse() {
        // Without a searched coupon the call does nothing.
        val item = coupon.get() ?: return
        // An unusable coupon only shows a toast and posts no event.
        if (!item.usable) {
            showToast(R.string.coupon_not_eligible_for_use)
            return
        }

        //如果启用了开单模式
        if (billingMode) {
            billingEvent.post(item)
        } else {
            confirmEvent.post(item)
        }
    }

    fun setBillingMode(mode: Boolean) {
        billingMode = mode
    }
}
