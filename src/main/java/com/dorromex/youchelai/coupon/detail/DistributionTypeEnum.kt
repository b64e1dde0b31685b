/*
 * Lists the three distribution methods in the order the dialog shows them, each with a numeric
 * type and two display strings. The strings are read once, when the enum is first used.
 */
package com.dorromex.youchelai.coupon.detail

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.coupon.R

enum class DistributionTypeEnum(val type: Int, val title: String, val content: String) {
    ACTIVELY_RECEIVE(1, getString(R.string.coupon_discount_self_collection), getString(R.string.coupon_actively_receive_reminders)),
    SHARE_AND_RECEIVE(2, getString(R.string.coupon_discount_share_and_claim), getString(R.string.coupon_share_receipt_tips)),
    AUTOMATIC_ISSUANCE(3, getString(R.string.coupon_discount_automatically_claimed), getString(R.string.coupon_automatically_receive_reminder))
}
