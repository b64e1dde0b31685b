/*
 * Runs the staff app under Robolectric against JSON answers put on the local server before each
 * screen opens, because every screen requests its data as it loads. A logged-in user taps the
 * staff list's back button, and the intent this starts must carry the user's uid and shop id. That
 * intent then opens the home screen, which the test waits on until its menu and figures are
 * filled. The test then changes the attendance group through the picker dialog, and checks both
 * the model's new group and the body of the request that was sent.
 */
package com.dorromex.youchelai.staff.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.dialog.BottomSelectedDialog
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.StaffActivity
import com.dorromex.youchelai.staff.list.StaffListFragment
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
 * The staff list's back button opens the signed-in member's home: their figures and attendance
 * group; 更换考勤组 lists the team's groups and moves the member to the one picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StaffHomeActivityTest : ServedTest() {
    @Test
    fun staffListBack_opensTheOwnHome_whoseGroupIsChanged() {
        // The user is saved before any activity opens, so uid 1 and shop sid 3 are the values the
        // back button's intent is expected to carry.
        UserManager.saveUser(UserEntity(uid = 1, isAdmin = 1, shopInfo = ShopInfoEntity(sid = 3, shopName = "一号店")))
        server.put(
            "api/v1/staff/detail",
            """{"base_info":{"uid":1,"sid":3,"name":"张三","phone":"13800138000","post_name":[{"id":2,"name":"技师"}],
               "level":"三星技师/A","shop_name":"一号店","shop_names":["一号店","二号店"],"shop_ids":[3,4]}}"""
        )
        server.put(
            "api/v1/staff/statistics",
            """{"output_value":{"commission":{"order_amount":12000,"order_num":3,"construction_amount":4500,"construction_num":2}},
               "sign_in":{"group":{"id":5,"name":"早班"}}}"""
        )
        // The team has two groups with ids 5 and 6, and the member starts in group 5; in the
        // picker, position 0 is 早班 and position 1 is 晚班.
        server.put("api/v1/attendance/teamSetting", """{"group_list":[{"id":5,"name":"早班"},{"id":6,"name":"晚班"}]}""")

        val staffApp = open(StaffActivity::class.java)
        // single() fails if the staff app holds more than one fragment at this point, so the list
        // fragment must be the only one attached.
        val list = staffApp.supportFragmentManager.fragments.single() as StaffListFragment
        list.requireView().findViewById<View>(com.dorromex.youchelai.common.R.id.ibBack).performClick()
        // nextStartedActivity removes the recorded intent as it reads it, so it is read once and
        // kept.
        val started = shadowOf(staffApp).nextStartedActivity
        assertEquals(StaffHomeActivity::class.java.name, started.component?.className)
        assertEquals(1 to 3, started.getIntExtra("uid", 0) to started.getIntExtra("sid", 0))

        val home = open(StaffHomeActivity::class.java, started)
        val menu = home.findViewById<RecyclerView>(R.id.rvBottomOption)
        // The one served commission object has both order and construction amounts, and the model
        // turns it into two commission entries; the menu must also have its five options before
        // any holder is looked up.
        waitFor { (menu.adapter?.itemCount ?: 0) == 5 && home.viewModel.commissions.value?.size == 2 }
        // Pending data-binding changes are flushed here, so the bound texts can be read straight
        // after.
        home.binding.executePendingBindings()
        // A 1920-pixel height lets the RecyclerViews lay out and bind their rows; without it,
        // findViewHolderForAdapterPosition returns null.
        layOut(home.window.decorView, 1920)
        // The served level 三星技师/A must appear as 三星技师, because containsAll compares whole view
        // texts.
        assertTrue(texts(home.window.decorView).containsAll(listOf("张三", "早班", "技师", "三星技师", "开单提成", "施工提成")))

        // 更换考勤组 (the fourth option): the team's groups, the member's own ticked.
        menu.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The dialog is added asynchronously after the click, so the test waits for it before
        // calling single().
        waitFor { home.supportFragmentManager.fragments.any { it is BottomSelectedDialog } }
        val picker = home.supportFragmentManager.fragments.single { it is BottomSelectedDialog }
        layOut(picker.requireView(), 1920)
        assertTrue(texts(picker.requireView()).containsAll(listOf("所属考勤组", "早班", "晚班")))
        val groups = picker.requireView().findViewById<RecyclerView>(com.dorromex.youchelai.common.R.id.recyclerView)
        // Position 1 is 晚班, id 6; confirming the picker sends that id as group_id.
        groups.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        picker.requireView().findViewById<View>(com.dorromex.youchelai.common.R.id.btnPositive).performClick()
        // The statistics only carry group 6 after the change request has gone out and come back,
        // so the request log is complete by then.
        waitFor { home.viewModel.statistics.value?.signIn?.group?.id == 6 }
        // single() also checks that confirming the picker sent exactly one change request.
        val body = server.requests("api/v1/attendance/changeGroup").single().body
        // The body is passed as the assertion message, so a failure prints what was actually sent.
        assertTrue(body, body.contains("\"uid\":1") && body.contains("\"group_id\":6"))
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
