/*
 * Holds one shared, lazily created event channel that tells the coupon list to refresh.
 */
package com.dorromex.youchelai.coupon.event

import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

object CouponEvent {
    val refreshListEvent : EventChannel<Unit> by lazy {
        EventChannelFactory.create()
    }
}
