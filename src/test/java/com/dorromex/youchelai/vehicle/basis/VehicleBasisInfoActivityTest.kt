/*
 * Opens the basis info page with a plate under Robolectric; the served basis info fills the form
 * and the served model list names its model. The first test edits the VIN twice and presses save
 * each time, telling a save apart from the load by its PUT method on the same path. The second
 * test only checks that a loaded page stays open.
 */
package com.dorromex.youchelai.vehicle.basis

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A vehicle's basis info page (/vehicle/vehicleBasisInfo, the plate as "plate_no", as
 * VehicleRouter.toVehicleBasisInfo opens it): the served VIN and licence fields; a VIN that is not
 * 17 valid characters is not saved; a valid one is.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleBasisInfoActivityTest : ServedTest() {
    @Test
    fun servedInfo_isShown_andOnlyAValidVinIsSaved() {
        server.put(
            "api/v1/vehicle/basisInfo",
            """{"vin":"LSVAB4BR0DN123456","fdjh":"E12345","clxh":"大众汽车牌SVW7","ccdjrq":"2020-05-01",
               "topVehicleInfo":{"plate_no":"粤B12345","model_id":"M1","model_name":"朗逸 2020款"}}"""
        )
        // The model list is served so that model_id M1 can be shown by its name.
        server.put("api/v1/vehicle/models", """[{"model_id":"M1","model_name":"朗逸 2020款"},{"model_id":"M2","model_name":"朗逸 2021款"}]""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleBasisInfoActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val activity = open(VehicleBasisInfoActivity::class.java, intent)
        val vin = activity.findViewById<EditText>(R.id.etVin)
        // The VIN text appearing is the sign that the load has finished.
        waitFor { vin.text.toString() == "LSVAB4BR0DN123456" }
        assertEquals("粤B12345", server.requests("api/v1/vehicle/basisInfo").first().param("plate_no"))
        assertEquals("发动机号：E12345", activity.findViewById<TextView>(R.id.tvEngineNo).text.toString())
        assertEquals("车型：朗逸 2020款", activity.findViewById<TextView>(R.id.tvModelName).text.toString())

        // Six characters, short of 17, so save must not send anything.
        vin.setText("LSVAB4")
        activity.findViewById<android.view.View>(R.id.btnSave).performClick()
        // Runs posted work so that any save would have reached the server before the check.
        ShadowLooper.idleMainLooper()
        assertTrue(server.requests("api/v1/vehicle/basisInfo").none { it.method == "PUT" })

        vin.setText("LSVAB4BR0DN654321")
        activity.findViewById<android.view.View>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/vehicle/basisInfo").any { it.method == "PUT" } }
        // The PUT body carries the new VIN.
        assertTrue(server.requests("api/v1/vehicle/basisInfo").first { it.method == "PUT" }.body.contains("LSVAB4BR0DN654321"))
    }

    @Test
    fun basisInfo_staysOpenOnceItLoads() {
        // Only the VIN and the model id are served here, with no engine or licence fields.
        server.put("api/v1/vehicle/basisInfo", """{"vin":"LSVAB4BR0DN123456","topVehicleInfo":{"plate_no":"粤B12345","model_id":"M1"}}""")
        server.put("api/v1/vehicle/models", """[{"model_id":"M1","model_name":"朗逸 2020款"}]""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleBasisInfoActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val activity = open(VehicleBasisInfoActivity::class.java, intent)
        waitFor { activity.findViewById<EditText>(R.id.etVin).text.toString() == "LSVAB4BR0DN123456" }
        // isFinishing stays false once the VIN shows, so nothing in the load path finished the
        // activity.
        assertFalse(activity.isFinishing)
    }
}
