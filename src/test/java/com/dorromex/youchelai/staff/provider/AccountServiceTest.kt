package com.dorromex.youchelai.staff.provider

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.choose.ChoosePersonnelDialog
import com.dorromex.youchelai.attendance.list.FaceListActivity
import com.dorromex.youchelai.attendance.route.AttendanceRoute
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.push.tool.PushTool
import com.dorromex.youchelai.staff.CommissionActivity
import com.dorromex.youchelai.staff.entity.StaffEntity
import com.dorromex.youchelai.staff.face.FaceManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The staff provider answers common's AccountService: attendance's face list opens a staff member's
 * face page, its staff picker lists the shop's staff groups served, a commission push opens the
 * commission shell on its tab; pages the tables do not route (permissions, staff info) open nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountServiceTest : ServedTest() {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun started() = shadowOf(app).nextStartedActivity

    @Test
    fun faceListRow_opensTheFacePage_andACommissionPushTheShell() {
        assertTrue(ServiceLocator.getService(AccountService::class.java) is StaffServiceImpl)
        val staff = arrayListOf(StaffEntity(sid = 3, uid = 7, name = "张三"), StaffEntity(sid = 3, uid = 8, name = "李四"))
        val list = openRoute(AttendanceRoute.faceRoute(staff), FaceListActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(rows, 1000)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val face = started()
        assertEquals(FaceManagementActivity::class.java.name, face.component!!.className)
        assertEquals(8 to 3, face.getIntExtra("uid", 0) to face.getIntExtra("sid", 0))

        // Logged out, the push handler opens its page at once (logged in, after sending the task back).
        AuthorityTool.logout()
        PushTool.navigateByType(PushEntity(type = AppCodeEnum.COMMISSION.code, extra = "{}"))
        ShadowLooper.idleMainLooper()
        val shell = started()
        assertEquals(CommissionActivity::class.java.name, shell.component!!.className)
        assertEquals(1, shell.getIntExtra("default_tab_index", 0))

        // No page of the tree manages rights or shows a staff member's info by route.
        val service = ServiceLocator.getService(AccountService::class.java)!!
        assertNull(service.toPermissionManagement(AppCodeEnum.ATTENDANCE))
        assertNull(service.toStaffInfo(7, 3))
    }

    @Test
    fun staffPicker_listsTheServedGroups_ofTheChosenAttendanceGroup() {
        server.put(
            "api/v1/staff/groupList",
            """[{"name":"技师","user":[{"uid":1,"name":"王五","sign_in_group_id":5},{"uid":2,"name":"赵六","sign_in_group_id":9}]},
               {"name":"前台","user":[{"uid":3,"name":"钱七","sign_in_group_id":0}]}]"""
        )
        val host = openRoute(AttendanceRoute.faceRoute(arrayListOf()), FaceListActivity::class.java)
        var chosen: List<StaffEntity>? = null
        AttendanceRoute.selectStaff(host, 5, arrayListOf(StaffEntity(uid = 3)), all = 1) { chosen = it }
        ShadowLooper.idleMainLooper()
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<ChoosePersonnelDialog>().single()
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.rvPersonnel)
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        val request = server.requests("api/v1/staff/groupList").first()
        assertEquals(listOf("", "1"), listOf(request.param("keyword"), request.param("all")))
        layOut(rows, 1000)
        // Group 5's staff and the ungrouped one; the one picked before stays ticked.
        assertEquals(listOf("王五", "钱七"), (0 until rows.adapter!!.itemCount).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvName).text.toString()
        })
        dialog.requireView().findViewById<android.view.View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(3), chosen!!.map { it.uid })
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
