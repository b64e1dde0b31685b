/*
 * Opens MemberCentreActivity with a plate number and an empty phone, as MemberCentreActivity's
 * route extras would. The test checks the members request's query parameters, the hidden tab bar
 * and the text of the member rows. It then switches to the records tab and waits for that tab's
 * own list. shownList finds the list of whichever fragment is visible.
 */
package com.dorromex.youchelai.member

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The member centre, started with the extras MemberRouter.memberCentre puts on its route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberCentreActivityTest : ServedTest() {

    /**
     * Fixes the height at 2000 so both two-row fixtures fit when the inherited layOut lays them
     * out.
     */
    private fun layOut(view: View) = layOut(view, 2000)

    /** The list of the tab on show. */
    private fun shownList(activity: MemberCentreActivity): RecyclerView =
        activity.supportFragmentManager.fragments.first { it.isVisible }.requireView().findViewById(R.id.recyclerView)

    @Test
    fun membersOfAPlate_andTheRecordsTab() {
        server.put(
            "api/v1/member/members",
            """[{"id":1,"name":"张三","phone":"13800000001","plate_no":"粤B12345","level_name":"金卡会员","score":120,"valid_end_time":0},
                {"id":2,"name":"李四","phone":"13800000002","plate_no":"粤B12345","level_name":"银卡会员","score":30,"valid_end_time":0}]"""
        )
        server.put(
            "api/v1/member/records",
            """[{"content":"开通金卡会员","operator_name":"王五","create_time":1700000000},
                {"content":"调整积分+20","operator_name":"王五","create_time":1700000100}]"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), MemberCentreActivity::class.java)
            .putExtra("phone", "").putExtra("plate_no", "粤B12345")
        val activity = open(MemberCentreActivity::class.java, intent)
        waitFor { (shownList(activity).adapter?.itemCount ?: 0) == 2 }

        val request = server.requests("api/v1/member/members").first()
        assertEquals("粤B12345", request.param("plate_no"))
        // A plate-only start asks for the first page, with the plate as a query parameter.
        assertEquals("1", request.param("page"))
        // Opened for one plate, the tab bar is hidden.
        assertEquals(View.GONE, activity.binding.rgTab.visibility)
        val list = shownList(activity)
        layOut(list)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.contains("张三  13800000001  粤B12345"))
        // valid_end_time 0 is expected to read as 永久有效, joined to the level and the score with
        // middle dots.
        assertTrue(shown.toString(), shown.contains("金卡会员 · 120积分 · 永久有效"))

        activity.binding.rgTab.check(R.id.rbRecord)
        // The members list also holds 2 rows, so the count alone could match before the tab
        // switch. The identity check waits until the visible list is the records tab's own.
        waitFor { (shownList(activity).adapter?.itemCount ?: 0) == 2 && shownList(activity) !== list }
        val records = shownList(activity)
        layOut(records)
        assertTrue(texts(records).toString(), texts(records).containsAll(listOf("开通金卡会员", "调整积分+20")))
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
