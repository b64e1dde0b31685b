/*
 * Hosts the replay fragment in a test activity, with empty workstation and replay lists served.
 * The test checks that the first child page is the shop event replay. It then checks that clicking
 * the second tab moves the pager to item 1, that item 1 is the construction replay page, and that
 * this page requests the replay list with event_types 2.
 */
package com.dorromex.youchelai.hardware.live

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.hardware.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/** The two replay tabs (no screen of the tree opens this page): the shop's event replays, then the construction replays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopLiveReplayFragmentTest : ServedTest() {
    @Test
    fun theSecondTab_turnsToTheConstructionReplays() {
        server.put("api/v1/workstation/list", "[]")
        server.put("api/v1/camera/replayList", """{"page":1,"total_page":1,"total":0,"list":[]}""")
        val page = ShopLiveReplayFragment()
        val host = open(TestHostActivity::class.java)
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has a view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val pager = page.requireView().findViewById<ViewPager2>(R.id.viewPager)
        // The pager only gets a size from this layout, and the wait below expects child fragments
        // to exist after it.
        layOut(page.requireView(), 1920)
        waitFor { page.childFragmentManager.fragments.isNotEmpty() }
        assertEquals("门店事件回放", titleOf(page.childFragmentManager.fragments.last().requireView()))

        page.requireView().findViewById<ViewGroup>(R.id.rgTab).getChildAt(1).performClick()
        layOut(page.requireView(), 1920)
        // Both conditions are needed: the pager has moved and a second child fragment exists. Only
        // then is last() the new tab's page.
        waitFor { pager.currentItem == 1 && page.childFragmentManager.fragments.size == 2 }
        assertEquals(1, pager.currentItem)
        assertEquals("施工回放", titleOf(page.childFragmentManager.fragments.last().requireView()))
        // The replay request goes out asynchronously after the tab's page appears, so the test
        // waits for the latest request to carry the construction type.
        waitFor { server.requests("api/v1/camera/replayList").lastOrNull()?.param("event_types") == "2" }
        assertEquals("2", server.requests("api/v1/camera/replayList").last().param("event_types"))
    }

    private fun titleOf(view: View) = view.findViewById<TitleLayout>(R.id.titleBar).getTitleTextView().text.toString()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
