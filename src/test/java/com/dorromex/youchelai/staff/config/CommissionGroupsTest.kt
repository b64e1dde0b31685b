/*
 * Drives the commission group screens. These are the category list with its groups, the dialogs
 * that add and rename a category, and the group editor with its pickers for category, services,
 * leader and members. Each test puts the categories on the shared server, plus a group's detail,
 * the service tree or the technician list where needed. It then opens the list or the editor and
 * checks what is shown, or the JSON body a save sends. waitForDialog finds each dialog once its
 * view exists. Lists are laid out before rows are read or clicked, since getChildAt and texts()
 * see only laid-out children.
 */
package com.dorromex.youchelai.staff.config

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.StaffActivity
import com.dorromex.youchelai.staff.entity.StaffDetailEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.server.ServerStandIn
import java.time.Duration

/**
 * 提成分组 (the staff settings' row): the group categories with their groups, leaders, services and
 * members as served; a category is added by name (an empty name refused), renamed through its edit
 * dialog, and a group deleted. A group row opens its editor (the served group shown, saved as
 * shown); a category's add button opens an empty one in that category, whose category picker
 * changes it; the service picker adds the services ticked in the catalogue; the members' add
 * button shows the served technicians not in the group yet, and the one ticked joins the members.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommissionGroupsTest : ServedTest() {
    /**
     * Category 机修类 (id 1) holds group 11, which has two services and two technicians with 张三 as
     * leader. Category 美容类 (id 2) has no groups, so the list shows two category rows.
     */
    private val groups = """[{"id":1,"name":"机修类","groups":[{"id":11,"name":"一组","cate_id":1,
        "services":[{"id":3,"name":"换机油"},{"id":4,"name":"四轮定位"}],
        "technicians":[{"tech_id":21,"name":"张三","is_leader":1,"is_operator":1},{"tech_id":22,"name":"李四","is_operator":1}]}]},
        {"id":2,"name":"美容类","groups":[]}]"""

    @Test
    fun settingsRow_opensTheGroupList_withTheServedGroupsAndMembers() {
        UserManager.saveUser(UserEntity(uid = 1, shopInfo = ShopInfoEntity(sid = 3)))
        server.put("api/v1/groupCate/list", groups)
        val app = open(StaffActivity::class.java)
        app.findViewById<android.widget.RadioButton>(R.id.rbSetting).performClick()
        waitFor { app.supportFragmentManager.fragments.size == 2 }
        val settings = app.supportFragmentManager.fragments.last().requireView()
        layOut(settings, 1920)
        // Child 2 is 提成分组, the third row of the staff settings list.
        settings.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(2).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(GroupCateListActivity::class.java.name, started.component?.className)

        val page = openList(started)
        val shown = texts(page.findViewById(R.id.recyclerView))
        // 一组〔2〕 is the group's name with its count of two technicians, and services and members
        // are each joined with 、 in served order.
        assertTrue(shown.toString(), shown.containsAll(listOf("机修类", "一组〔2〕", "张三", "换机油、四轮定位", "张三、李四", "美容类")))
    }

    @Test
    fun addCategory_sendsItsName_anEmptyNameIsRefused() {
        server.put("api/v1/groupCate/list", groups)
        val page = openList(listIntent())
        page.findViewById<View>(R.id.btAdd).performClick()
        // The dialog's view is kept so both taps and the name field below use the same instance.
        val dialog = waitForDialog<AddGroupDialog>(page.supportFragmentManager).requireView()
        // The first confirm is sent with the name still empty.
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        // waitFor gets ten attempts to let a refused request show up, and the assertion after it
        // then requires that none was sent.
        waitFor(attempts = 10) { server.requests("api/v1/groupCate/add").isNotEmpty() }
        assertTrue(server.requests("api/v1/groupCate/add").isEmpty())

        // A name is typed and 600 ms of looper time passed, so the second tap is not swallowed by
        // the half-second tap limit.
        dialog.findViewById<EditText>(R.id.etStationName).setText("喷漆类")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // one tap per half second passes
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/groupCate/add").isNotEmpty() }
        // single() holds only because the refused tap sent nothing.
        val body = server.requests("api/v1/groupCate/add").single().body
        assertTrue(body, body.contains("\"name\":\"喷漆类\""))
    }

    @Test
    fun editCategory_renamesIt_andAGroupIsDeletedByItsId() {
        server.put("api/v1/groupCate/list", groups)
        val page = openList(listIntent())
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // ivEdit on category row 0 opens that category's edit dialog, filled with its current name
        // 机修类.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivEdit).performClick()
        val dialog = waitForDialog<EditGroupDialog>(page.supportFragmentManager)
        val name = dialog.requireView().findViewById<EditText>(R.id.etSearch)
        assertEquals("机修类", name.text.toString())
        name.setText("钣喷类")
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // Confirming the rename shows a PromptDialog in the edit dialog's own child fragment
        // manager, and the update request follows its positive button.
        waitForDialog<PromptDialog>(dialog.childFragmentManager).requireView().findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/groupCate/update").isNotEmpty() }
        val body = server.requests("api/v1/groupCate/update").single().body
        assertTrue(body, body.contains("\"id\":1") && body.contains("\"name\":\"钣喷类\""))
        // After the update, the edit dialog is removed while the list page stays open.
        waitFor { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        assertFalse(page.isFinishing)

        // The first row inside category 0's rvStaff is group 11, and its ivEdit asks in a
        // PromptDialog on the page before sending the delete by id.
        val groupRow = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rvStaff).getChildAt(0)
        groupRow.findViewById<View>(R.id.ivEdit).performClick()
        waitForDialog<PromptDialog>(page.supportFragmentManager).requireView().findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/group/delete").isNotEmpty() }
        assertTrue(server.requests("api/v1/group/delete").single().body.contains("\"id\":11"))
    }

    @Test
    fun groupRow_opensItsEditor_showingTheServedGroup_andSavingSendsIt() {
        server.put("api/v1/groupCate/list", groups)
        // Group 11 has percentage 10, one service and two technicians, and only 李四 has his own
        // percentage, 30; both numbers must be shown and sent back unchanged.
        server.put("api/v1/group/detail", """{"id":11,"name":"一组","cate_id":1,"percentage":10,
            "services":[{"id":3,"name":"换机油"}],
            "technicians":[{"tech_id":21,"name":"张三","level":"高级技师","is_leader":1,"is_operator":1},
                           {"tech_id":22,"name":"李四","level":"技师","percentage":30,"is_operator":1}]}""")
        val list = openList(listIntent())
        list.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<RecyclerView>(R.id.rvStaff).getChildAt(0).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(EditGroupActivity::class.java.name, started.component?.className)

        val editor = open(EditGroupActivity::class.java, started)
        // Waits for both the name and the two member rows, since the detail's fields and the
        // member list can be bound at different times.
        waitFor { editor.findViewById<TextView>(R.id.tvGroupName).text.isNotEmpty() && editor.binding.rvMember.adapter!!.itemCount == 2 }
        // Runs pending data bindings so the bound texts are current before texts() reads them.
        editor.binding.executePendingBindings()
        // Lays the whole editor out tall so every row, the members included, is bound before its
        // texts are read.
        layOut(editor.window.decorView, 4000, exactHeight = false)
        val shown = texts(editor.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("一组", "机修类", "换机油", "张三", "10", "李四", "30")))
        assertEquals("11", server.requests("api/v1/group/detail").single().param("id"))

        // Publishing the unchanged group sends api/v1/group/update with the served values, checked
        // field by field below.
        editor.findViewById<View>(R.id.btnPublish).performClick()
        waitFor { server.requests("api/v1/group/update").isNotEmpty() }
        val body = server.requests("api/v1/group/update").single().body
        assertTrue(body, listOf("\"id\":11", "\"name\":\"一组\"", "\"cate_id\":1", "\"percentage\":10", "\"name\":\"换机油\"",
            "\"tech_id\":21", "\"tech_id\":22", "\"percentage\":30").all { body.contains(it) })
    }

    @Test
    fun newGroup_inTheCategoryPicked_isRefusedWithoutAName() {
        server.put("api/v1/groupCate/list", groups)
        val list = openList(listIntent())
        // Row 1 is 美容类, and its ivAdd starts an empty editor already set to that category.
        list.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.ivAdd).performClick()
        val editor = open(EditGroupActivity::class.java, shadowOf(list).nextStartedActivity)
        val category = editor.findViewById<TextView>(R.id.tvGroupName)
        waitFor { category.text.isNotEmpty() }
        assertEquals("美容类", category.text.toString())

        // clGroupList opens the category picker, which lists both served categories.
        editor.findViewById<View>(R.id.clGroupList).performClick()
        val picker = waitForDialog<ChooseGroupDialog>(editor.supportFragmentManager).requireView()
        val rows = picker.findViewById<RecyclerView>(R.id.rvList)
        waitFor { (rows.adapter?.itemCount ?: 0) == 2 }
        layOut(rows, 1000)
        // Child 0 is 机修类; confirming moves the new group there, and tvGroupName shows it at once,
        // without waiting.
        rows.getChildAt(0).performClick()
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals("机修类", category.text.toString())

        // Publishing with no group name shows the toast checked below and sends no add request.
        editor.findViewById<View>(R.id.btnPublish).performClick()
        waitFor { latestToast() == "分组名称不能为空" }
        assertEquals("分组名称不能为空", latestToast())
        waitFor(attempts = 10) { server.requests("api/v1/group/add").isNotEmpty() }
        assertTrue(server.requests("api/v1/group/add").isEmpty())
    }

    @Test
    fun servicePicker_addsTheTickedServices_toTheSavedGroup() {
        server.put("api/v1/groupCate/list", groups)
        server.put("api/v1/group/detail", """{"id":11,"name":"一组","cate_id":1,"services":[{"id":3,"name":"换机油"}],"technicians":[]}""")
        // The tree's 保养 holds 换机油, which is already in group 11, and 空调清洗, so ticking all of 保养
        // adds only 空调清洗.
        server.put("api/v1/service/listTree", """[{"id":100,"name":"保养","child":[{"id":3,"name":"换机油"},{"id":5,"name":"空调清洗"}]}]""")
        // The editor is opened straight from an intent with type 1 and group_id 11, skipping the
        // list.
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditGroupActivity::class.java)
            .putExtra("type", 1).putExtra("group_id", 11)
        val editor = open(EditGroupActivity::class.java, intent)
        waitFor { editor.binding.rvService.adapter!!.itemCount == 1 }
        editor.findViewById<View>(R.id.flService).performClick()
        val picker = waitForDialog<ChooseServiceDialog>(editor.supportFragmentManager).requireView()
        val rows = picker.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (rows.adapter?.itemCount ?: 0) == 1 }
        layOut(rows, 1000)
        // 保养 is half ticked (换机油 is the group's): a tap clears it, a second ticks all it holds.
        rows.getChildAt(0).findViewById<View>(R.id.viewSelected).performClick()
        rows.getChildAt(0).findViewById<View>(R.id.viewSelected).performClick()
        picker.findViewById<View>(R.id.btnPositive).performClick()
        // Two service rows after confirming: the one already there plus 空调清洗, with 换机油 not added
        // twice.
        waitFor { editor.binding.rvService.adapter!!.itemCount == 2 }
        layOut(editor.window.decorView, 4000, exactHeight = false)
        assertTrue(texts(editor.binding.rvService).containsAll(listOf("换机油", "空调清洗")))

        editor.findViewById<View>(R.id.btnPublish).performClick()
        waitFor { server.requests("api/v1/group/update").isNotEmpty() }
        val body = server.requests("api/v1/group/update").single().body
        // Both service ids are sent: 3, kept, and 5, added.
        assertTrue(body, body.contains("\"id\":3") && body.contains("\"id\":5"))
    }

    @Test
    fun memberAdd_showsTheServedTechnicians_andThePickedOneJoinsTheGroup() {
        server.put("api/v1/groupCate/list", groups)
        server.put("api/v1/group/detail", """{"id":11,"name":"一组","cate_id":1,"services":[],
            "technicians":[{"tech_id":22,"name":"李四","is_operator":1}]}""")
        // The technician list serves 李四 (22), already a member, along with 王五 and 赵六.
        server.put("api/v1/technician/list", """{"page":1,"total_page":1,"list":[{"id":22,"name":"李四"},
            {"id":31,"name":"王五","level":"技师"},{"id":32,"name":"赵六","level":"高级技师"}]}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditGroupActivity::class.java)
            .putExtra("type", 1).putExtra("group_id", 11)
        val editor = open(EditGroupActivity::class.java, intent)
        waitFor { editor.binding.rvMember.adapter!!.itemCount == 1 }
        editor.findViewById<View>(R.id.ivMemberAdd).performClick()
        val picker = waitForDialog<ChooseStaffDialog>(editor.supportFragmentManager).requireView()
        val rows = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // Two rows, not three, because the picker leaves out technicians who are already in the
        // group.
        waitFor { (rows.adapter?.itemCount ?: 0) == 2 }
        layOut(rows, 1000)
        // 李四 is already the group's: only the other two are offered.
        assertEquals(listOf("王五", "赵六"), (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() })
        // Child 1 is 赵六, so confirming adds him and leaves 王五 out.
        rows.getChildAt(1).performClick()
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { editor.binding.rvMember.adapter!!.itemCount == 2 }
        layOut(editor.window.decorView, 4000, exactHeight = false)
        val members = texts(editor.binding.rvMember)
        assertTrue(members.toString(), members.containsAll(listOf("李四", "赵六")) && "王五" !in members)
    }

    @Test
    fun aMemberRowReused_forAnotherMember_leavesTheFirstMembersPercentage() {
        server.put("api/v1/groupCate/list", groups)
        server.put("api/v1/group/detail", """{"id":11,"name":"一组","cate_id":1,"services":[],
            "technicians":[{"tech_id":21,"name":"张三","is_operator":1},{"tech_id":22,"name":"李四","percentage":30,"is_operator":1}]}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditGroupActivity::class.java)
            .putExtra("type", 1).putExtra("group_id", 11)
        val editor = open(EditGroupActivity::class.java, intent)
        val members = editor.binding.rvMember
        waitFor { members.adapter!!.itemCount == 2 }
        layOut(editor.window.decorView, 4000, exactHeight = false)
        // 张三's row view bound again for 李四, as a scrolled list reuses it.
        @Suppress("UNCHECKED_CAST")
        (members.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
            .onBindViewHolder(members.findViewHolderForAdapterPosition(0)!!, 1)
        // 张三 served no percentage and reads 0; rebinding his row for 李四 must not write 30 into his
        // entry, nor change 李四's.
        assertEquals(listOf(0, 30), (members.adapter as MemberAdapter).data.map { it.percentage })
    }

    @Test
    fun groupPercentage_clearedInTheEditor_isNoLongerKept() {
        server.put("api/v1/groupCate/list", groups)
        server.put("api/v1/group/detail", """{"id":11,"name":"一组","cate_id":1,"percentage":10,"services":[],
            "technicians":[{"tech_id":21,"name":"张三","is_leader":1,"is_operator":1}]}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditGroupActivity::class.java)
            .putExtra("type", 1).putExtra("group_id", 11)
        val editor = open(EditGroupActivity::class.java, intent)
        waitFor { editor.binding.etPercentage.text.toString() == "10" }
        // Clearing the field must set the view model's percentage to 0 rather than keep the served
        // 10.
        editor.binding.etPercentage.setText("")
        assertEquals(0, editor.viewModel.percentage)
    }

    /**
     * Text of the most recent toast, or null when none was shown or its view is not a TextView.
     */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /**
     * Intent for the list page with an empty StaffDetailEntity as staff_details, used by tests
     * that skip the staff app.
     */
    private fun listIntent() = Intent(ApplicationProvider.getApplicationContext(), GroupCateListActivity::class.java)
        .putExtra("staff_details", StaffDetailEntity())

    /**
     * Opens the list, waits for both categories, then lays the whole page out so each category's
     * nested group rows exist to be clicked.
     */
    private fun openList(intent: Intent): GroupCateListActivity {
        val page = open(GroupCateListActivity::class.java, intent)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(page.window.decorView, 4000, exactHeight = false)
        return page
    }

    /**
     * Waits until a fragment of type T in the given manager has a view, then returns the only such
     * fragment; reified lets the is-check see T at run time, and single() fails if two are added.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> waitForDialog(manager: FragmentManager): T {
        waitFor { manager.fragments.any { it is T && it.view != null } }
        return manager.fragments.filterIsInstance<T>().single()
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }

    @Test
    fun headManPicker_confirmedWithNoneTicked_keepsTheLeader() {
        server.put("api/v1/groupCate/list", groups)
        server.put("api/v1/group/detail", """{"id":11,"name":"一组","cate_id":1,"services":[],
            "technicians":[{"tech_id":21,"name":"张三","is_leader":1,"is_operator":1}]}""")
        server.put("api/v1/technician/list", """{"page":1,"total_page":1,"list":[{"id":31,"name":"王五","level":"技师"}]}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditGroupActivity::class.java)
            .putExtra("type", 1).putExtra("group_id", 11)
        val editor = open(EditGroupActivity::class.java, intent)
        waitFor { editor.binding.rvMember.adapter!!.itemCount == 1 }
        // ivHeadAdd opens the staff picker for the leader; confirming with no row ticked must
        // leave 张三 as leader.
        editor.findViewById<View>(R.id.ivHeadAdd).performClick()
        val picker = waitForDialog<ChooseStaffDialog>(editor.supportFragmentManager).requireView()
        // Waits on the picker adapter's data rather than its laid-out rows, since no row is
        // tapped.
        waitFor { (picker.findViewById<RecyclerView>(R.id.recyclerView).adapter as ChooseStaffAdapter).data.size == 1 }
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals("张三", editor.viewModel.leader.get()?.name)
    }
}
