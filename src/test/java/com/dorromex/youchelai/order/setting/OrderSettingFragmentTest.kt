package com.dorromex.youchelai.order.setting

import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.route.OrderRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The orders app's settings tab (as the order router makes it): the served reminders show on their
 * switches, read when the tab shows; a tapped switch saves the other state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderSettingFragmentTest : ServedTest() {
    @Test
    fun servedReminders_showOnTheirSwitches_andATappedOnReminderSavesOff() {
        UserManager.saveUser(UserEntity(uid = 7, isAdmin = 1))
        server.put("api/v1/order/config", """{"enter_remind":1,"construction_remind":0,"printer_num":1}""")
        val host = open(TestHostActivity::class.java)
        val page = OrderRouter.orderSettingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val enter = page.requireView().findViewById<SwitchCompat>(R.id.switchEnterRemind)
        waitFor { enter.isChecked }

        assertEquals(true to false, enter.isChecked to page.requireView().findViewById<SwitchCompat>(R.id.switchConstructionRemind).isChecked)

        enter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        fun saves() = server.requests("api/v1/order/config").filter { it.method == "PUT" }
        waitFor { saves().isNotEmpty() }
        val body = saves().first().body
        assertTrue(body, body.contains("\"enter_remind\":0") && body.contains("\"construction_remind\":0"))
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
