package com.dorromex.youchelai.vehicle.delete

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.provider.VehicleServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Deleting a vehicle as the provider opens it (the h5 page's verify result): five preset reasons,
 * the first picked; a custom reason replaces the preset and must not be empty.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteVehicleDialogTest : ServedTest() {
    @Test
    fun deleteVehicle_needsAReason_andSendsTheTypedOne() {
        val host = open(TestHostActivity::class.java)
        val service = VehicleServiceImpl()
        val deleted = mutableListOf<String>()
        host.observe(service.deleteVehicleSuccessEvent()) { deleted += it }
        service.deleteVehicle(host, "粤B12345")
        ShadowLooper.idleMainLooper()
        val dialog = host.shown<DeleteVehicleDialog>()
        val view = dialog.requireView()
        val reasons = view.findViewById<RecyclerView>(R.id.recyclerView)
        val confirm = view.findViewById<View>(R.id.btnConfirm)
        assertEquals(5, reasons.adapter?.itemCount)
        assertTrue(confirm.isEnabled)

        // Choosing to type a reason drops the preset; with nothing typed there is no reason to send.
        val custom = view.findViewById<EditText>(R.id.etCustomReason)
        custom.requestFocus()
        ShadowLooper.idleMainLooper()
        assertFalse(confirm.isEnabled)

        custom.setText("车主要求删除")
        ShadowLooper.idleMainLooper()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        waitFor { deleted.isNotEmpty() }
        val request = server.requests("api/v1/vehicle/delete").single()
        assertEquals("DELETE", request.method)
        assertEquals("粤B12345", request.param("plate_no"))
        assertEquals("车主要求删除", request.param("reason"))
        assertEquals(listOf("粤B12345"), deleted)
    }
}
