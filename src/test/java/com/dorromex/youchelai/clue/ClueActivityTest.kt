package com.dorromex.youchelai.clue

import android.content.Intent
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.clue.config.ClueSettingFragment
import com.dorromex.youchelai.clue.list.ClueHomeFragment
import com.dorromex.youchelai.clue.list.ClueListAdapter
import com.dorromex.youchelai.clue.list.ClueListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The 线索 app (opened by class name: nothing in the tree routes to it): its first tab holds the
 * clue lists in tabs, the first of which shows the served clues of its list type; the second tab
 * is the settings page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClueActivityTest : ServedTest() {
    @Test
    fun theClueTab_listsTheServedClues_andTheSettingTabShows() {
        server.put(
            "api/v1/clue/list",
            """{"page":1,"total_page":1,"list":[
                 {"id":1,"customer_name":"张三","customer_phone":"13800000000","plate_no":"粤B12345","task_state":2},
                 {"id":2,"customer_name":"李四","customer_phone":"13900000000","plate_no":"","task_state":1}]}"""
        )
        val activity = open(ClueActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), ClueActivity::class.java))
        val home = activity.supportFragmentManager.fragments.filterIsInstance<ClueHomeFragment>().single()
        waitFor { home.childFragmentManager.fragments.filterIsInstance<ClueListFragment>().isNotEmpty() }
        val list = home.childFragmentManager.fragments.filterIsInstance<ClueListFragment>().first()
        val adapter = list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter as ClueListAdapter
        waitFor { adapter.data.size == 2 }

        assertEquals(listOf("张三", "李四"), adapter.data.map { it.customerName })
        assertEquals("0", server.requests("api/v1/clue/list").first().param("type"))

        activity.findViewById<RadioButton>(R.id.rbSetting).isChecked = true
        waitFor { activity.supportFragmentManager.fragments.any { it is ClueSettingFragment && it.isVisible } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is ClueSettingFragment && it.isVisible })
    }

    companion object {
        /** The stand-in's address is set before the app's start reads the API address. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
