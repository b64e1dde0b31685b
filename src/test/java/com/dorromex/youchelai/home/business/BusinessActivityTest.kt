package com.dorromex.youchelai.home.business

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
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
 * The business feed opens with the stored filter, asks for its businesses and shows the feed; rows
 * of an earlier day get a day header above them.
 */
@RunWith(RobolectricTestRunner::class)
class BusinessActivityTest {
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
    fun opens_withTheStoredFilter_andGroupsEarlierDays() {
        val now = System.currentTimeMillis() / 1000
        server.put("api/v1/home/businessFilter", """{"data":[320]}""")
        server.put(
            "api/v1/home/business",
            """{"list":[{"id":1,"type":320,"content":"车险即将到期","created_time":$now},
               {"id":2,"type":310,"content":"年检提醒","created_time":${now - 86400}}],"page":1,"total_page":1}"""
        )
        val activity = Robolectric.buildActivity(BusinessActivity::class.java).setup().get()
        waitFor { activity.adapter.data.size == 3 }

        assertEquals(listOf("车险即将到期", "", "年检提醒"), activity.adapter.data.map { it.content })
        assertEquals("昨天", activity.adapter.data[1].groupName)
        assertEquals("[320]", server.requests("api/v1/home/business").last().param("business_numbers"))
    }
}
