package com.dorromex.youchelai.staff.config

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.staff.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * 岗位名称 (the staff settings' post list, opened by class as its row opens it): a post's edit
 * button shows the naming dialog with its name, and the new name is saved for that post.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StaffStationListActivityTest : ServedTest() {
    @Test
    fun editDialog_savesThePostUnderItsNewName() {
        server.put("api/v1/station/list", """[{"id":5,"name":"技师"},{"id":6,"name":"前台"}]""")
        val page = open(StaffStationListActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rv)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(list, 4000, exactHeight = false)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivEdit).performClick()
        waitFor { page.supportFragmentManager.fragments.any { it is EditStationDialog } }
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<EditStationDialog>().single().requireView()
        assertEquals("技师", dialog.findViewById<EditText>(R.id.etStationName).text.toString())
        dialog.findViewById<EditText>(R.id.etStationName).setText("洗车技师")
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/station/save").isNotEmpty() }
        val body = server.requests("api/v1/station/save").single().body
        assertTrue(body, body.contains("\"name\":\"洗车技师\"") && body.contains("\"id\":5"))
        assertFalse(page.isFinishing)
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
