/*
 * Tests the single-app push settings screen. It opens ConfigInfoActivity with a PushConfigEntity
 * in its config extra and checks the switches against that entity. It then taps controls and
 * checks the PUT sent to the shared test server, the copy kept in PushConfigManager and the
 * entities posted on PushEvent.configChangedEvent. The server, the config manager, the activity
 * stack, the login token and the event are all shared singletons, so tearDown resets each after
 * every test.
 */
package com.dorromex.youchelai.push.config

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ActivityStack
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.PushConfigManager
import com.dorromex.youchelai.push.R
import com.dorromex.youchelai.push.event.PushEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import stub.server.ServerStandIn
import java.time.Duration

/**
 * One app's push settings: the screen shows the app and the switches it is given; each change is saved at
 * once, replaces the kept switches and tells the list; turning the push off hides the reminders.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigInfoActivityTest {
    private val server = ServerStandIn.shared()
    private val told = arrayListOf<PushConfigEntity>()
    /**
     * Records every entity posted on the change event. It is registered with observeForever only
     * by the test that needs it and removed in tearDown, so it does not outlive that test.
     */
    private val observer = Observer<PushConfigEntity> { told.add(it) }

    @After
    fun tearDown() {
        PushEvent.configChangedEvent.removeObserver(observer)
        server.reset()
        PushConfigManager.setConfigs(arrayListOf())
        ActivityStack.activities.clear()
        AuthorityTool.logout()
    }

    /**
     * setup() runs the activity through create, start and resume, and the idle afterwards runs
     * whatever the screen posted while starting.
     */
    private fun open(config: PushConfigEntity): ConfigInfoActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ConfigInfoActivity::class.java)
            .putExtra("config", config)
        return Robolectric.buildActivity(ConfigInfoActivity::class.java, intent).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    /**
     * Polls up to 200 times, 50 ms apart, for about ten seconds. On timeout it returns quietly,
     * and the assertions that follow report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun opens_showingTheGivenSwitches() {
        // Type 1002 is expected to be titled 商家经营数据; status 1 keeps the reminder group visible,
        // and each 1 or 0 below maps to a selected or checked control.
        val activity = open(PushConfigEntity(id = 5, type = 1002, status = 1, noticeCenter = 1, banner = 0, bubble = 0, voice = 1))
        val binding = activity.binding

        assertEquals("商家经营数据", binding.titleLayout.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(binding.swMain.isChecked)
        assertEquals(View.VISIBLE, binding.clRemind.visibility)
        assertTrue(binding.ibCheckNoticeCenter.isSelected)
        assertFalse(binding.ibCheckBanner.isSelected)
        assertFalse(binding.swBubble.isChecked)
        assertTrue(binding.swVoice.isChecked)
        // Opening the screen alone sends nothing to the server.
        assertTrue(server.requests().isEmpty())
    }

    @Test
    fun aChange_isSavedAtOnce_keptForTheApp_andToldToTheList() {
        AuthorityTool.setToken("tk-7")
        val kept = PushConfigEntity(id = 5, type = 1002, status = 1, noticeCenter = 1, banner = 0, bubble = 0, voice = 1)
        // The manager keeps a copy, so the later check on id 5 reads what the screen saved back,
        // not the object handed to the screen.
        PushConfigManager.setConfigs(arrayListOf(kept.copy(), PushConfigEntity(id = 6, type = 1010, status = 1)))
        PushEvent.configChangedEvent.observeForever(observer)
        val activity = open(kept)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        activity.binding.viewCheckBanner.performClick()
        waitFor { told.isNotEmpty() }

        // Tapping the banner row sends one PUT for id 5 carrying the whole set: banner turned from
        // 0 to 1, and voice still 1.
        val saved = server.requests("api/v1/push/config").single()
        assertEquals("PUT", saved.method)
        assertEquals("5", saved.param("id"))
        assertEquals("1", saved.param("banner"))
        assertEquals("1", saved.param("voice"))
        // The kept entry for id 5 is replaced with the new banner value, and exactly one change is
        // reported, for id 5.
        assertEquals(1, PushConfigManager.getConfigs().first { it.id == 5 }.banner)
        assertEquals(listOf(5), told.map { it.id })

        // Turning the app's push off hides the reminder choices and saves status 0.
        activity.binding.swMain.performClick()
        // A second save posts a second event.
        waitFor { told.size == 2 }
        assertEquals(View.GONE, activity.binding.clRemind.visibility)
        assertEquals("0", server.requests("api/v1/push/config").last().param("status"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
