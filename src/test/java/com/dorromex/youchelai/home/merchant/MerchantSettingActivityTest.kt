/*
 * Opens MerchantSettingActivity with nothing served and checks the item counts of its three grids,
 * which need no served data. It expects 12 functions, 8 card and coupon entries, and 1 order
 * entry.
 */
package com.dorromex.youchelai.home.merchant

import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.home.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The merchant settings open with their three grids: functions, cards and coupons, orders.
 */
@RunWith(RobolectricTestRunner::class)
class MerchantSettingActivityTest : ServedTest() {
    @Test
    fun opens_withItsThreeGrids() {
        val activity = open(MerchantSettingActivity::class.java)
        // Reads each grid's adapter count by view id.
        val count = { id: Int -> activity.findViewById<RecyclerView>(id).adapter!!.itemCount }

        assertEquals(listOf(12, 8, 1), listOf(count(R.id.rvFunction), count(R.id.rvCoupon), count(R.id.rvOrder)))
    }
}
