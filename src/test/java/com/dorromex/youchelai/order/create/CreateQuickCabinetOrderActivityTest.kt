package com.dorromex.youchelai.order.create

import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.order.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A new quick key-cabinet order: without the customer's phone nothing is sent and the phone is
 * asked for; with it, the order is created with the plate, customer and amount in cents.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateQuickCabinetOrderActivityTest : ServedTest() {
    @Test
    fun emptyPhone_isAskedFor_thenTheOrderIsCreated() {
        server.put("api/v1/cabinetOrder/create", """{"order_sn":"QC1"}""")
        val screen = open(CreateQuickCabinetOrderActivity::class.java)
        val form = screen.viewModel
        form.plateNo.set("粤B12345")
        form.customerName.set("王先生")
        form.amount.set("12.5")

        screen.findViewById<android.view.View>(R.id.btnCreate).performClick()
        waitFor(attempts = 5) { false }
        assertEquals("联系电话", form.toastEvent.value.toString())
        assertTrue(server.requests("api/v1/cabinetOrder/create").isEmpty())

        form.phone.set("13800000000")
        form.createOrder()
        waitFor { server.requests("api/v1/cabinetOrder/create").isNotEmpty() }
        val body = server.requests("api/v1/cabinetOrder/create").single().body
        assertTrue(body, body.contains("\"plate_no\":\"粤B12345\"") && body.contains("\"contact_phone\":\"13800000000\"") && body.contains("\"amount\":1250"))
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
