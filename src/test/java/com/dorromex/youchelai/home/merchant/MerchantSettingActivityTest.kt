package com.dorromex.youchelai.home.merchant

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.home.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The merchant settings open with their three grids: functions, cards and coupons, orders.
 */
@RunWith(RobolectricTestRunner::class)
class MerchantSettingActivityTest {
    private val server = ServerStandIn.shared()

    @Before
    fun setUp() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        Utils.init(ApplicationProvider.getApplicationContext())
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
        HttpTool.initNetwork()
    }

    @After
    fun tearDown() {
        ActivityStack.activities.clear()
        server.reset()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun opens_withItsThreeGrids() {
        val activity = Robolectric.buildActivity(MerchantSettingActivity::class.java).setup().get()
        val count = { id: Int -> activity.findViewById<RecyclerView>(id).adapter!!.itemCount }

        assertEquals(listOf(12, 8, 1), listOf(count(R.id.rvFunction), count(R.id.rvCoupon), count(R.id.rvOrder)))
    }
}
