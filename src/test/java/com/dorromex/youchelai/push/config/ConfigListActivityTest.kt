/*
 * Tests the push settings list. With a token set and two configs served, it polls until both rows
 * are bound and lays the list out by hand so the rows exist as views. It then reads each row's
 * title and status, taps the first row and checks the intent that row starts. A second test checks
 * that loading the switches leaves the activity open. tearDown resets the shared server, the kept
 * configs, the activity stack and the login, so no test sees another's state.
 */
package com.dorromex.youchelai.push.config

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ActivityStack
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.PushConfigManager
import com.dorromex.youchelai.push.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The push settings list opens, loads the switches from the server and shows one row per app with
 * the reminders that are on; a row opens that app's settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigListActivityTest {
    private val server = ServerStandIn.shared()

    @After
    fun tearDown() {
        server.reset()
        PushConfigManager.setConfigs(arrayListOf())
        ActivityStack.activities.clear()
        AuthorityTool.logout()
    }

    @Test
    fun opens_showsTheServedSwitchesPerApp_andARowOpensItsSettings() {
        AuthorityTool.setToken("tk-7")
        // Type 1002 has its push on, with notice center and voice on; type 1010 has its push off
        // although every reminder is on.
        server.put(
            "api/v1/push/config",
            """[{"id":1,"type":1002,"status":1,"notice_center":1,"banner":0,"bubble":0,"voice":1},
               {"id":2,"type":1010,"status":0,"notice_center":1,"banner":1,"bubble":1,"voice":1}]"""
        )
        val activity = Robolectric.buildActivity(ConfigListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if ((list.adapter?.itemCount ?: 0) == 2) return@repeat
            Thread.sleep(50)
        }
        // Measured exactly 1080 wide and at most 1920 high, then laid out, so the RecyclerView
        // creates a child view for each row that fits.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1080, 1920)

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val texts = rows.map {
            it.findViewById<TextView>(R.id.tvTitle).text.toString() to
                it.findViewById<TextView>(R.id.tvStatus).text.toString()
        }
        // An app whose push is on lists the reminders set to 1, joined by 、; an app whose status
        // is 0 shows 已关闭 whatever its reminders say.
        assertEquals(listOf("商家经营数据" to "通知中心、语音", "收款" to "已关闭"), texts)

        rows[0].performClick()
        ShadowLooper.idleMainLooper()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The intent is looked for first on the activity's queue and then on the application's,
        // whichever context started it.
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ConfigInfoActivity::class.java.name, next?.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(1002, next?.getParcelableExtra<PushConfigEntity>("config")?.type)
    }

    @Test
    fun staysOpenOnceTheSwitchesLoad() {
        AuthorityTool.setToken("tk-7")
        server.put("api/v1/push/config", """[{"id":1,"type":1002,"status":1,"notice_center":1,"banner":0,"bubble":0,"voice":1}]""")
        val controller = Robolectric.buildActivity(ConfigListActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if ((list.adapter?.itemCount ?: 0) == 1) return@repeat
            Thread.sleep(50)
        }
        assertEquals(1, list.adapter?.itemCount)
        // Once the one row is bound, the activity is still not finishing; the controller then
        // takes it through pause, stop and destroy.
        assertFalse(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
