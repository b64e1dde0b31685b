/*
 * Serves an invoice setting with enable 1 and a list of addresses, then opens
 * InvoiceSettingActivity. It checks what the screen shows, the guard on saving, and the removal of
 * a row. Saves are told apart from loads by method: the test counts only PUT requests on this path
 * as saves.
 */
package com.dorromex.youchelai.home.merchant

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.home.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Invoice settings: the screen shows the served state and addresses; a malformed address blocks
 * the save, a valid one is sent.
 */
@RunWith(RobolectricTestRunner::class)
class InvoiceSettingActivityTest : ServedTest() {
    /**
     * Waits for emailList to fill, so callers start from a loaded screen.
     */
    private fun open(): InvoiceSettingActivity {
        server.put("api/v1/shop/invoiceSetting", """{"enable":1,"email":["shop@example.com"]}""")
        val activity = open(InvoiceSettingActivity::class.java)
        waitFor { activity.viewModel.emailList.isNotEmpty() }
        return activity
    }

    @Test
    fun opens_withTheServedStateAndAddresses() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        // measure(0, 0) followed by an explicit layout gives the list its children, so the first
        // row's field can be read.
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
        // Counts only PUT requests, since the load is also a request on this path.
        assertEquals(0, server.requests("api/v1/shop/invoiceSetting").count { it.method == "PUT" })

        activity.viewModel.emailList[0].email = "new@example.com"
        activity.viewModel.validateAndSave()
        waitFor { server.requests("api/v1/shop/invoiceSetting").any { it.method == "PUT" } }
        val put = server.requests("api/v1/shop/invoiceSetting").single { it.method == "PUT" }
        // enable 1 from the load is expected to go back unchanged beside the new address.
        assertTrue(put.body, put.body.contains("new@example.com") && put.body.contains("\"enable\":1"))
    }

    @Test
    fun deletingTheFirstAddress_keepsTheOtherAddressesAsTheyWere() {
        // This test does not use the helper; it serves three addresses itself.
        server.put("api/v1/shop/invoiceSetting", """{"enable":1,"email":["a@example.com","b@example.com","c@example.com"]}""")
        val activity = open(InvoiceSettingActivity::class.java)
        waitFor { activity.viewModel.emailList.size == 3 }
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        layOut(list, 1920)

        list.getChildAt(0).findViewById<View>(R.id.ibDelete).performClick()
        ShadowLooper.idleMainLooper()
        // Laid out again after the removal, so the rows rebind from the shortened list.
        layOut(list, 1920)

        assertEquals(listOf("b@example.com", "c@example.com"), activity.viewModel.emailList.map { it.email })
    }
}
