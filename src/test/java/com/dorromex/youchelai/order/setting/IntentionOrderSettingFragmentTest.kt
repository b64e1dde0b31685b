package com.dorromex.youchelai.order.setting

import android.view.View
import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The intention-order settings (no route names the page): the served signing setting is summed up
 * (on, with the services it leaves out), read each time the page shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntentionOrderSettingFragmentTest : ServedTest() {
    @Test
    fun servedSigning_isSummedUp() {
        server.put(
            "api/v1/intentionOrder/signConfig",
            """{"state":1,"list":[{"id":3,"name":"洗车"},{"id":5,"name":"打蜡"}]}"""
        )
        val host = open(TestHostActivity::class.java)
        val page = IntentionOrderSettingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val summary = page.requireView().findViewById<TextView>(R.id.tvSignSummary)
        waitFor { summary.text.isNotEmpty() }

        assertEquals("已开启，适用除洗车、打蜡其他服务", summary.text.toString())
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.clAssignTask).visibility)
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
