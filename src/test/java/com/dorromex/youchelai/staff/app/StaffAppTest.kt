/*
 * Checks the staff app's two tabs under Robolectric, with a user saved in shop 3 and responses put
 * on the shared server. The staff tab test waits for both the list rows and the own card's name,
 * then asserts on the request sent and the texts shown. The settings tab test reads the four rows'
 * titles in order and checks that the first row starts the post list activity.
 */
package com.dorromex.youchelai.staff.app

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.StaffActivity
import com.dorromex.youchelai.staff.list.StaffListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The staff app (opened by class): its first tab lists the shop's staff by letter, the user's own
 * card on top; its settings tab's rows open the pages of the staff settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StaffAppTest : ServedTest() {
    /**
     * Saving null after each test keeps one test's user from being read by the next.
     */
    @After
    fun logOut() = UserManager.saveUser(null)

    @Test
    fun staffTab_listsTheShopsStaff_withTheOwnCardOnTop() {
        UserManager.saveUser(UserEntity(uid = 1, shopInfo = ShopInfoEntity(sid = 3, shopName = "一号店")))
        // Two letter groups: 李四 under L, and the saved user 张三 under Z.
        server.put(
            "api/v1/staff/validList",
            """[{"sort":"L","list":[{"uid":2,"name":"李四","sid":3}]},
               {"sort":"Z","list":[{"uid":1,"name":"张三","sid":3}]}]"""
        )
        val activity = open(StaffActivity::class.java)
        val tab = activity.supportFragmentManager.fragments.single() as StaffListFragment
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits on both conditions because the rows and the own card's name can be bound at
        // different times, and texts() must see both.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 && tab.requireView().findViewById<TextView>(R.id.tvName).text.isNotEmpty() }

        val request = server.requests("api/v1/staff/validList").last()
        // sid comes from the saved user's shop, and type 1 is what this tab's list request sends.
        assertEquals("3" to "1", request.param("sid") to request.param("type"))
        assertTrue(texts(tab.requireView()).containsAll(listOf("一号店", "张三")))
    }

    @Test
    fun settingsTab_postsRow_opensThePostList() {
        UserManager.saveUser(UserEntity(uid = 1, shopInfo = ShopInfoEntity(sid = 3)))
        val activity = open(StaffActivity::class.java)
        activity.findViewById<android.widget.RadioButton>(R.id.rbSetting).performClick()
        waitFor { activity.supportFragmentManager.fragments.size == 2 }
        val settings = activity.supportFragmentManager.fragments.last().requireView()
        val rows = settings.findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the page out 1920 pixels high so the RecyclerView binds its rows; texts(rows) and
        // getChildAt(0) read those bound children.
        layOut(settings, 1920)
        assertEquals(listOf("岗位名称", "技师星级与徽章", "提成分组", "提成"), texts(rows))

        rows.getChildAt(0).performClick()
        // Only the started intent's class name is compared, as a string.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.dorromex.youchelai.staff.config.StaffStationListActivity", started.component?.className)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
