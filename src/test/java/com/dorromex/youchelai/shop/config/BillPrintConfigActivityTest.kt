/*
 * Checks the receipt print settings by reaching them the way the order settings reach them. The
 * order settings fragment is added to a host activity and loads the served order config. Tapping
 * its auto print row records the start of BillPrintConfigActivity, which the test then opens from
 * that intent. The page must show the served print values, and after the switch is toggled its
 * confirm must send them back.
 */
package com.dorromex.youchelai.shop.config

import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.shop.R
import org.junit.After
import org.junit.Assert.assertEquals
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
 * 小票打印设置, opened from the order settings' 自动打印 with the served print settings: it shows them
 * and saves the switched state with the copies kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillPrintConfigActivityTest : ServedTest() {
    /**
     * Logging out after each test keeps the saved user and token out of the next test.
     */
    @After
    fun signOut() {
        AuthorityTool.logout()
    }

    @Test
    fun openedFromTheOrderSettings_showsAndSavesThePrintSettings() {
        UserManager.saveUser(UserEntity(uid = 5, isAdmin = 1))
        AuthorityTool.setToken("tk-5")
        // is_automatic 1 has to show as a checked switch, and page_size 2 as the text 2联.
        server.put(
            "api/v1/order/config",
            """{"enter_remind":1,"construction_remind":0,"printer_num":1,"print":{"is_automatic":1,"page_size":2}}"""
        )
        val host = open(TestHostActivity::class.java)
        val settings = OrderRouter.orderSettingFragment()
        // commitNow attaches the fragment at once, so its view and its load begin before the wait.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        waitFor { server.requests("api/v1/order/config").isNotEmpty() }
        waitFor(attempts = 5) { false }
        // The row id comes from the order module's R class, because the row belongs to the order
        // settings layout.
        settings.requireView().findViewById<View>(com.dorromex.youchelai.order.R.id.llAutoPrint).performClick()
        // Runs the posted work so that the click's activity start is recorded before
        // nextStartedActivity reads it.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(BillPrintConfigActivity::class.java.name, started.component?.className)

        val page = open(BillPrintConfigActivity::class.java, started)
        val switch = page.findViewById<Switch>(R.id.sbAutoPrint)
        waitFor { switch.isChecked }
        assertEquals("2联", page.findViewById<TextView>(R.id.tvPrintNum).text.toString())

        // The click turns the served 1 into is_automatic 0, while page_size must still go out as
        // 2.
        switch.performClick()
        page.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/order/config").any { it.method == "PUT" } }
        val body = server.requests("api/v1/order/config").last { it.method == "PUT" }.body
        assertTrue(body, body.contains("\"is_automatic\":0") && body.contains("\"page_size\":2"))
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Starts the shared server before this class's tests run.
            ServerStandIn.shared()
        }
    }
}
