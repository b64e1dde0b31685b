package com.dorromex.youchelai.home.business

import android.view.View
import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The business feed opens with the stored filter, asks for its businesses and shows the feed; rows
 * of an earlier day get a day header above them; the title's back leaves the feed.
 */
@RunWith(RobolectricTestRunner::class)
class BusinessActivityTest : ServedTest() {
    @Test
    fun opens_withTheStoredFilter_andGroupsEarlierDays() {
        val now = System.currentTimeMillis() / 1000
        server.put("api/v1/home/businessFilter", """{"data":[320]}""")
        server.put(
            "api/v1/home/business",
            """{"list":[{"id":1,"type":320,"content":"车险即将到期","created_time":$now},
               {"id":2,"type":310,"content":"年检提醒","created_time":${now - 86400}}],"page":1,"total_page":1}"""
        )
        val activity = open(BusinessActivity::class.java)
        // A business push left by an earlier test may refresh the list once before the filter is in.
        waitFor { activity.adapter.data.size == 3 && server.requests("api/v1/home/business").last().param("business_numbers") == "[320]" }

        assertEquals(listOf("车险即将到期", "", "年检提醒"), activity.adapter.data.map { it.content })
        assertEquals("昨天", activity.adapter.data[1].groupName)
        assertEquals("[320]", server.requests("api/v1/home/business").last().param("business_numbers"))
    }

    @Test
    fun titleBack_leavesTheFeed() {
        server.put("api/v1/home/businessFilter", """{"data":[320]}""")
        val activity = open(BusinessActivity::class.java)
        waitFor { server.requests("api/v1/home/business").isNotEmpty() }

        activity.findViewById<View>(com.dorromex.youchelai.common.R.id.ibBack).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
