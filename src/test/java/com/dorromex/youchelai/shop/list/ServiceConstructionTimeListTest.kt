package com.dorromex.youchelai.shop.list

import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The services' construction-time list (shown on a page by class: nothing in the tree opens it):
 * the served categories with each service's construction time and queue, and a search by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.dorromex.youchelai.application.Application::class)
class ServiceConstructionTimeListTest : ServedTest() {

    @Test
    fun constructionTimes_showTheServedServices_andTheSearchSendsItsKeyword() {
        server.put("api/v1/shopService/list", """{"page":1,"total_page":1,"total":3,"list":[
            {"c3_id":1,"c3_name":"洗车","list":[
              {"id":11,"name":"普洗","construction_time":1800,"order":2,"wait_time":900},
              {"id":12,"name":"精洗"}]},
            {"c3_id":2,"c3_name":"保养","list":[{"id":21,"name":"小保养","construction_time":3600}]}]}""")
        val host = open(TestHostActivity::class.java)
        val page = ServiceConstructionTimeListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitFor { page.adapter.data.size == 2 }
        layOut(page.recyclerView, 6000, exactHeight = false)

        val shown = texts(page.recyclerView)
        assertTrue(
            shown.toString(),
            shown.containsAll(listOf("洗车", "普洗", "施工时长：30分", "排队2单", "预估15分", "精洗", "未设置施工时长", "无排队", "保养", "小保养", "施工时长：1时"))
        )

        val search = page.binding.layoutSearchBar
        search.etSearch.setText("洗")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        search.btnSearch.performClick()
        waitFor { server.requests("api/v1/shopService/list").any { it.param("keyword") == "洗" } }
        assertEquals("洗", server.requests("api/v1/shopService/list").last().param("keyword"))
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
