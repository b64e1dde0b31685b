package com.dorromex.youchelai.home.merchant

import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.home.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * Invoice settings: the screen shows the served state and addresses; a malformed address blocks
 * the save, a valid one is sent.
 */
@RunWith(RobolectricTestRunner::class)
class InvoiceSettingActivityTest {
    private val server = ServerStandIn.shared()

    @Before
    fun setUp() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        Utils.init(ApplicationProvider.getApplicationContext())
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
        HttpTool.initNetwork()
    }

    @After
    fun tearDown() {
        ActivityStack.activities.clear()
        server.reset()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    private fun open(): InvoiceSettingActivity {
        server.put("api/v1/shop/invoiceSetting", """{"enable":1,"email":["shop@example.com"]}""")
        val activity = Robolectric.buildActivity(InvoiceSettingActivity::class.java).setup().get()
        waitFor { activity.viewModel.emailList.isNotEmpty() }
        return activity
    }

    @Test
    fun opens_withTheServedStateAndAddresses() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        assertTrue(activity.findViewById<CheckBox>(R.id.cbEnable).isChecked)
        assertEquals("shop@example.com", list.getChildAt(0).findViewById<EditText>(R.id.etEmail).text.toString())
    }

    @Test
    fun save_malformedAddress_sendsNothing_validOne_isSent() {
        val activity = open()
        activity.viewModel.emailList[0].email = "not-an-address"
        activity.viewModel.validateAndSave()
        ShadowLooper.idleMainLooper()
        assertEquals(0, server.requests("api/v1/shop/invoiceSetting").count { it.method == "PUT" })

        activity.viewModel.emailList[0].email = "new@example.com"
        activity.viewModel.validateAndSave()
        waitFor { server.requests("api/v1/shop/invoiceSetting").any { it.method == "PUT" } }
        val put = server.requests("api/v1/shop/invoiceSetting").single { it.method == "PUT" }
        assertTrue(put.body, put.body.contains("new@example.com") && put.body.contains("\"enable\":1"))
    }
}
