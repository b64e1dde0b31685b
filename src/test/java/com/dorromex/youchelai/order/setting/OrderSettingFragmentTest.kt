package com.dorromex.youchelai.order.setting

import androidx.appcompat.widget.SwitchCompat
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.route.OrderRouter
import android.view.View
import android.widget.TextView
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.shop.R as ShopR
import com.dorromex.youchelai.shop.config.BillPrintConfigActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.junit.After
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

    @Test
    fun autoPrint_opensThePrintSettingWithTheServedOne_andSavesWhatIsChanged() {
        UserManager.saveUser(UserEntity(uid = 7, isAdmin = 1))
        server.put("api/v1/order/config", """{"enter_remind":1,"print":{"is_automatic":0,"page_size":2}}""")
        val host = open(TestHostActivity::class.java)
        val page = OrderRouter.orderSettingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitFor { page.requireView().findViewById<SwitchCompat>(R.id.switchEnterRemind).isChecked }

        page.requireView().findViewById<View>(R.id.llAutoPrint).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(BillPrintConfigActivity::class.java.name, started.component?.className)
        val screen = open(BillPrintConfigActivity::class.java, started)
        val autoPrint = screen.findViewById<SwitchCompat>(ShopR.id.sbAutoPrint)
        assertEquals(false to "2联", autoPrint.isChecked to screen.findViewById<TextView>(ShopR.id.tvPrintNum).text.toString())

        autoPrint.performClick()
        screen.findViewById<View>(ShopR.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/print/config").isNotEmpty() }
        val saved = server.requests("api/v1/print/config").single()
        assertEquals("PUT", saved.method)
        assertEquals(JsonParser.parseString("""{"is_automatic":1,"page_size":2}"""), JsonParser.parseString(saved.body))
    }

    @After
    fun logOut() {
        UserManager.saveUser(null)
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
