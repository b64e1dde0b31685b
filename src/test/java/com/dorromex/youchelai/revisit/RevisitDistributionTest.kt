/*
 * Signs in an admin user, serves a task config with two rules plus a revisit config, opens the
 * revisit screen's settings tab and taps the distribution row. The picker dialog attached to the
 * settings fragment is checked for its type argument, its four items and both mode labels. Its
 * confirm, pressed without scrolling, must send one PUT that still carries both rules. The
 * signed-in user is cleared after each test.
 */
package com.dorromex.youchelai.revisit

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.revisit.choose.ChooseDistributionDialog
import com.dorromex.youchelai.revisit.config.RevisitSettingFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/** The revisit settings' 分配规则 opens the module's wheel picker; its confirm saves the rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RevisitDistributionTest : ServedTest() {
    /**
     * Saving null removes the admin user signed in below so it does not carry over into later
     * tests.
     */
    @After
    fun signOut() {
        UserManager.saveUser(null)
    }

    @Test
    fun theDistributionPicker_showsBothModes_andItsUnscrolledConfirmKeepsTheShopRules() {
        UserManager.saveUser(UserEntity(uid = 7, name = "张三", isAdmin = 1))
        server.put("api/v1/task/config", """[{"type":30,"status":1,"rules":[{"type":1,"value":0},{"type":2,"value":0}]}]""")
        server.put("api/v1/revisit/config", """{"completed":{"unity":3,"services":[]},"sms":{"return_visit":0}}""")
        val screen = open(RevisitActivity::class.java)
        screen.findViewById<RadioButton>(R.id.rbSetting).performClick()
        ShadowLooper.idleMainLooper()
        val settings = screen.supportFragmentManager.fragments.filterIsInstance<RevisitSettingFragment>().single()
        // The settings count as loaded once 不发送短信 appears among the fragment's texts.
        waitFor { texts(settings.requireView()).contains("不发送短信") }

        settings.requireView().findViewById<View>(R.id.clClueDistribute).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog is looked up among the settings fragment's child fragments, not the
        // activity's.
        val picker = settings.childFragmentManager.fragments.filterIsInstance<ChooseDistributionDialog>().single()
        assertEquals(1, picker.requireArguments().getInt("param_type"))
        val rows = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        layOut(rows, 1920, exactHeight = false)
        // Four adapter items back the two mode labels asserted below.
        assertEquals(4, rows.adapter!!.itemCount)
        val shown = (0 until rows.childCount).flatMap { texts(rows.getChildAt(it)) }
        assertTrue(shown.containsAll(listOf("商户统一分配", "门店自行分配")))

        picker.requireView().findViewById<View>(R.id.btnPositive).performClick()
        // Confirming sends a PUT to the path the config was loaded from, so the PUT is picked out
        // by method.
        waitFor { server.requests("api/v1/task/config").any { it.method == "PUT" } }
        val sent = server.requests("api/v1/task/config").single { it.method == "PUT" }
        // Nothing was scrolled, so the sent body keeps both served rules.
        assertEquals(2, JSONObject(sent.body).getJSONArray("rules").length())
    }

    companion object {
        /**
         * Runs once, before any test of the class starts its Application.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
