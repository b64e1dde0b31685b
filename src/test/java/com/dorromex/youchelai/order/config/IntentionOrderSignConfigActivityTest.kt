/*
 * Takes the sign-confirm setting from the order provider's toConfirmSign route to a save. The
 * served state and service list are shown on the switch and in the summary line. The list is then
 * cleared and the switch turned off, and the PUT sent on save is checked. The GET and the PUT use
 * one path on the server, so requests are told apart by method.
 */
package com.dorromex.youchelai.order.config

import android.view.View
import android.widget.TextView
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.provider.IOrderService
import com.kyleduo.switchbutton.SwitchButton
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
 * 意向单确认签字 as the merchant settings' row opens it (the order provider's toConfirmSign): the
 * served setting shows on its switch and in the summary of the services left out; cleared and
 * switched off, it is saved as such.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntentionOrderSignConfigActivityTest : ServedTest() {
    @Test
    fun servedSetting_shows_thenClearedAndSwitchedOff_isSaved() {
        // State 1 with two services. The expected summary joins their names with 、 inside fixed
        // text.
        server.put(
            "api/v1/intentionOrder/signConfig",
            """{"state":1,"list":[{"id":3,"name":"洗车"},{"id":5,"name":"打蜡"}]}"""
        )
        val host = open(TestHostActivity::class.java)
        ServiceLocator.get<IOrderService>()!!.toConfirmSign().navigateActivity(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(IntentionOrderSignConfigActivity::class.java.name, intent.component?.className)

        val page = open(IntentionOrderSignConfigActivity::class.java, intent)
        val summary = page.findViewById<TextView>(R.id.tvSummary)
        val switch = page.findViewById<SwitchButton>(R.id.switchButton)
        // The switch turning on shows the served response has been applied, so the summary can be
        // read.
        waitFor { switch.isChecked }
        assertEquals("适用除洗车、打蜡其他服务", summary.text.toString())
        assertEquals(true, switch.isChecked)
        // Hidden while services are listed and the switch is on. After clearing and switching off,
        // it must be visible.
        assertEquals(View.GONE, page.findViewById<View>(R.id.btnAddService).visibility)

        page.findViewById<View>(R.id.ibDelete).performClick()
        switch.performClick()
        // Lets the view changes from the delete and the switch run before visibility is read.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.btnAddService).visibility)
        page.findViewById<View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/intentionOrder/signConfig").any { it.method == "PUT" } }

        // single fails if save sent no PUT or more than one. The body is matched as text, so the
        // JSON must have no spaces around colons.
        val body = server.requests("api/v1/intentionOrder/signConfig").single { it.method == "PUT" }.body
        assertTrue(body, body.contains("\"state\":0") && body.contains("\"list\":[]"))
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
