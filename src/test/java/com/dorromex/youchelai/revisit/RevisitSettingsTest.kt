/*
 * Drives the revisit screens under Robolectric against the shared HTTP server that each test fills
 * with canned replies and later reads the sent requests back from. Each test opens an activity and
 * taps through to a nested fragment or dialog. It lays out that screen's list so its rows have
 * view holders, clicks a row, and then checks either the request the app sent or the arguments the
 * opened sheet received. The signed-in user is static state in UserManager, so it is cleared after
 * every test so it does not carry over into the next.
 */
package com.dorromex.youchelai.revisit

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.revisit.config.RevisitSettingFragment
import com.dorromex.youchelai.revisit.config.RevisitSmsDialog
import com.dorromex.youchelai.revisit.entity.RevisitEntity
import com.dorromex.youchelai.revisit.list.RevisitListFragment
import com.dorromex.youchelai.revisit.list.VehicleRevisitListActivity
import com.dorromex.youchelai.task.assign.AssignTaskDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * What the revisit pages hand on: an SMS setting picked in the settings is saved, and a revisit
 * without a task opens the task module's assign sheet for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RevisitSettingsTest : ServedTest() {
    /**
     * A getter, so every access returns the Application of the test now running, because
     * Robolectric creates a new one for each test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun signOut() {
        UserManager.saveUser(null)
    }

    @Test
    fun theSmsTimePicked_inTheSettings_isSaved() {
        // Changing the settings takes the merchant permission: an administrator holds it.
        UserManager.saveUser(UserEntity(uid = 7, name = "张三", isAdmin = 1))
        // Both configs are served before the activity opens, so the replies are already waiting
        // when the settings page loads.
        server.put("api/v1/task/config", """[{"type":30,"status":1,"rules":[]}]""")
        server.put("api/v1/revisit/config", """{"completed":{"unity":3,"services":[]},"sms":{"return_visit":0}}""")
        val screen = open(RevisitActivity::class.java)
        screen.findViewById<RadioButton>(R.id.rbSetting).performClick()
        // The radio click swaps fragments through a transaction that runs on the main looper.
        // Idling the looper makes the settings fragment exist before single() looks for it, and
        // single() fails if there is none or more than one.
        ShadowLooper.idleMainLooper()
        val settings = screen.supportFragmentManager.fragments.filterIsInstance<RevisitSettingFragment>().single()
        // The config loads asynchronously, so the test waits until its served values have been
        // drawn before touching the SMS row.
        waitFor { texts(settings.requireView()).contains("不发送短信") }

        settings.requireView().findViewById<View>(R.id.clSms).performClick()
        ShadowLooper.idleMainLooper()
        // The picker is added to the settings fragment's child manager, not the activity's, so it
        // is looked up there.
        val picker = settings.childFragmentManager.fragments.filterIsInstance<RevisitSmsDialog>().single()
        val rows = picker.requireView().findViewById<RecyclerView>(R.id.rvChooseSms)
        // Without an exact height the list grows to fit, so all eight rows get view holders and
        // the lookup at position 3 below does not return null.
        layOut(rows, 1920, exactHeight = false)
        assertEquals(8, rows.adapter!!.itemCount)
        // The row at position 3 is expected to save return_visit 3, the value checked below.
        rows.findViewHolderForAdapterPosition(3)!!.itemView.performClick()

        // The save is sent off the main thread, so the test waits for it; single() then also
        // proves that exactly one PUT went out.
        waitFor { server.requests("api/v1/revisit/config").any { it.method == "PUT" } }
        val sent = server.requests("api/v1/revisit/config").single { it.method == "PUT" }
        assertEquals(3, JSONObject(sent.body).getJSONObject("sms").getInt("return_visit"))
    }

    @Test
    fun aRevisitWithoutATask_opensTheAssignSheetForIt() {
        server.put(
            "api/v1/revisit/list",
            """{"page":1,"total_page":1,"list":[{"id":4,"customer":"李四","phone":"13900000000","status":1,"info":"洗车后回访","task_id":0}]}"""
        )
        val screen = open(
            VehicleRevisitListActivity::class.java,
            Intent(app, VehicleRevisitListActivity::class.java).putExtra("plate_no", "粤B12345")
        )
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills only after its request returns, so the wait comes before layout; laying
        // out then creates the holder for position 0.
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        layOut(list, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        val page = screen.supportFragmentManager.fragments.filterIsInstance<RevisitListFragment>().single()
        // The assign sheet sits in the list fragment's child manager, two levels below the
        // activity.
        val sheet = page.childFragmentManager.fragments.filterIsInstance<AssignTaskDialog>().single()
        // The clicked row's entity, id 4, reaches the sheet as its "revisit" parcelable argument.
        assertEquals(4, sheet.requireArguments().getParcelable<RevisitEntity>("revisit")!!.id)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // @BeforeClass runs this once, before any test in the class and so before the
            // Application that each test creates.
            ServerStandIn.shared()
        }
    }
}
