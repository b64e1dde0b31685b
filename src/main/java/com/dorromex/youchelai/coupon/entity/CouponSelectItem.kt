package com.dorromex.youchelai.coupon.entity

import androidx.annotation.Keep

/** A product offered for coupon selection (its callers read no field yet). */
@Keep
class CouponSelectItem
