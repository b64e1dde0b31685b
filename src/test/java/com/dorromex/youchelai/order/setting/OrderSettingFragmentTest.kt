package com.dorromex.youchelai.order.setting

import androidx.appcompat.widget.SwitchCompat
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.route.OrderRouter
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The orders app's settings tab (as the order router makes it): the served reminders show on their
 * switches, read when the tab shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderSettingFragmentTest : ServedTest() {
    @Test
    fun servedReminders_showOnTheirSwitches() {
        server.put("api/v1/order/config", """{"enter_remind":1,"construction_remind":0,"printer_num":1}""")
        val host = open(TestHostActivity::class.java)
        val page = OrderRouter.orderSettingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val enter = page.requireView().findViewById<SwitchCompat>(R.id.switchEnterRemind)
        waitFor { enter.isChecked }

        assertEquals(true to false, enter.isChecked to page.requireView().findViewById<SwitchCompat>(R.id.switchConstructionRemind).isChecked)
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
