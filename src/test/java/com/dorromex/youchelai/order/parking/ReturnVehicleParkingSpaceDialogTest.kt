package com.dorromex.youchelai.order.parking

import android.view.View
import android.widget.EditText
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.provider.OrderServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The parking space asked for when a vehicle is returned (the order provider's confirmParkingSpace,
 * as the H5 bridge calls it): an empty lot is refused before anything is sent; a filled form is
 * posted, and the caller hears of it.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnVehicleParkingSpaceDialogTest : ServedTest() {
    @Test
    fun emptyLot_isRefused_thenTheFilledSpaceIsPosted() {
        val host = open(TestHostActivity::class.java)
        var submitted = false
        OrderServiceImpl().confirmParkingSpace(host, "O7", "", "A-01") { submitted = true }
        ShadowLooper.idleMainLooper()
        val dialog = host.shown<ReturnVehicleParkingSpaceDialog>()
        val root = dialog.requireView()

        root.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请输入停车场", dialog.viewModel.toastEvent.value.toString())
        assertTrue(server.requests("api/v1/order/returnParkingSpace").isEmpty())

        root.findViewById<EditText>(R.id.etParkingLot).setText("地下二层")
        // The button passes one tap per half second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        root.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { submitted }

        val body = server.requests("api/v1/order/returnParkingSpace").single().body
        assertTrue(body.contains("\"parking_lot\":\"地下二层\"") && body.contains("\"parking_space_no\":\"A-01\"") && body.contains("\"order_id\":\"O7\""))
        assertFalse(host.supportFragmentManager.fragments.any { it is ReturnVehicleParkingSpaceDialog })
    }
}
