package com.dorromex.youchelai.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home screen opens, asks the server for its menu and shows it: the pager holds the shop page,
 * one page per menu page above 0 and the statistics page; the dock holds page 0's apps.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : ServedTest() {
    private fun openHome() = open(HomeActivity::class.java)

    @Test
    fun home_opens_andShowsTheServedMenuAsPagesAndDock() {
        server.put(
            "api/v1/home/menu",
            """[{"page":0,"list":[{"id":1001,"name":"车辆管理"},{"id":1002,"name":"商家经营"},{"id":1003,"name":"任务管理"}]},
               {"page":1,"list":[{"id":1004,"name":"服务项目"},{"id":1005,"name":"柜子提醒"}]},
               {"page":2,"list":[{"id":2001,"name":"营销小程序"}]}]"""
        )
        val activity = openHome()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val dock = activity.findViewById<RecyclerView>(R.id.rvMenu)
        waitFor { (dock.adapter?.itemCount ?: 0) == 3 }

        // shop page, two app pages, statistics page
        assertEquals(4, pager.adapter!!.itemCount)
        dock.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        dock.layout(0, 0, 1080, 1920)
        val names = (0 until dock.childCount).map {
            dock.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString()
        }
        assertEquals(listOf("车辆管理", "商家经营", "任务管理"), names)
        assertEquals(1, server.requests("api/v1/home/menu").size)
    }

    @Test
    fun home_inFront_pollsTheBadges_andPutsTheCountsOnTheAppPages() {
        server.put("api/v1/home/menu", """[{"page":1,"list":[{"id":1004,"name":"服务项目"},{"id":1005,"name":"柜子提醒"}]}]""")
        server.put("api/v1/home/badge", """[{"home_menu_type":1005,"number":3}]""")
        val activity = openHome()
        val appPage = { activity.viewModel.homeData.value!!.viewPagerMenu.first { it.type == 1 } }
        // The first poll may come before the menu; the next one (5 s later) finds the pages.
        waitFor(240) { appPage().list.any { it.id == 1005 && it.num == 3 } }

        assertEquals(listOf(1004 to 0, 1005 to 3), appPage().list.map { it.id to it.num })
    }
}
