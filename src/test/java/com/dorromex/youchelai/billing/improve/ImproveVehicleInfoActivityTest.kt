/*
 * Opens the vehicle-completion screen with a vehicle, "is_need_data_back" set and two categories.
 * It then either saves a mileage or taps next on a vehicle that has no model. Saving sends the
 * mileage and model id to the update endpoint. The finished screen then returns, under
 * "vehicle_info", a vehicle carrying the mileage from the reply.
 */
package com.dorromex.youchelai.billing.improve

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Completing a vehicle before billing: the vehicle shown, the mileage saved to the server and the
 * server's copy handed back; without a model nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class ImproveVehicleInfoActivityTest : ServedTest() {
    /**
     * Shared by both tests, so the two runs differ only in the vehicle passed in.
     */
    private fun openFor(vehicle: TopVehicleInfoEntity): ImproveVehicleInfoActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ImproveVehicleInfoActivity::class.java)
            .putExtra("vehicle_info", vehicle)
            .putExtra("is_need_data_back", true)
            .putParcelableArrayListExtra("category_list", arrayListOf(BillingServiceCategoryEntity(), BillingServiceCategoryEntity()))
        return open(ImproveVehicleInfoActivity::class.java, intent)
    }

    @Test
    fun savingSendsTheMileage_andHandsBackTheServersVehicle() {
        server.put(
            "api/v1/billing/updateVehicleInfo",
            """{"topVehicleInfo":{"plate_no":"粤B12345","model_id":"m-88","model_name":"卡罗拉 1.8L","mileage":52000}}"""
        )
        val activity = openFor(TopVehicleInfoEntity(plateNo = "粤B12345", modelId = "m-88", modelName = "卡罗拉 1.8L"))
        assertEquals("卡罗拉 1.8L", activity.findViewById<TextView>(R.id.tvModelName).text.toString())

        activity.findViewById<EditText>(R.id.etMileage).setText("52000")
        activity.findViewById<TextView>(R.id.btnNext).performClick()
        // The save is asynchronous, and the screen finishing marks that the reply has been
        // handled.
        waitFor { activity.isFinishing }

        val sent = server.requests("api/v1/billing/updateVehicleInfo").single()
        assertEquals("52000", sent.param("mileage"))
        assertEquals("m-88", sent.param("model_id"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val back = shadowOf(activity).resultIntent.getParcelableExtra<TopVehicleInfoEntity>("vehicle_info")!!
        // The reply's "mileage" comes back parsed as the number 52000.
        assertEquals(52000, back.mileage)
    }

    @Test
    fun withoutAModel_nothingIsSent() {
        val activity = openFor(TopVehicleInfoEntity(plateNo = "粤B12345"))

        activity.findViewById<TextView>(R.id.btnNext).performClick()
        // The condition never holds, so this only lets five polling rounds pass, leaving time for
        // a request that must not be sent.
        waitFor(attempts = 5) { false }

        assertTrue(server.requests("api/v1/billing/updateVehicleInfo").isEmpty())
        assertTrue(!activity.isFinishing)
    }
}
