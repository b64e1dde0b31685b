/*
 * Opens the scan page with type 2 and listens on VehicleEvent's shared OCR result event.
 * Confirming with an empty input sends nothing and keeps the page open. After a VIN is typed,
 * confirming sends the pair of type and VIN and finishes the page. The observer is removed at the
 * end, because the event outlives the test.
 */
package com.dorromex.youchelai.vehicle.scan

import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The scan page as its route opens it ("type" 2: a VIN): an empty read is refused; the read VIN
 * goes back with its type and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
class ScanPlateNoVinActivityTest : ServedTest() {
    @Test
    fun theReadVin_goesBackWithItsType() {
        val results = arrayListOf<Pair<Int, String>>()
        val observer = Observer<Pair<Int, String>> { results += it }
        // observeForever needs no lifecycle, so this observer receives every value until it is
        // removed.
        VehicleEvent.ocrPlateNoOrVinResultEvent.observeForever(observer)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ScanPlateNoVinActivity::class.java).putExtra("type", 2)
        val activity = open(ScanPlateNoVinActivity::class.java, intent)

        activity.findViewById<android.view.View>(R.id.vehicle_scan_confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(results.isEmpty())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.vehicle_scan_input).setText("lsvab4br0dn123456")
        activity.findViewById<android.view.View>(R.id.vehicle_scan_confirm).performClick()
        ShadowLooper.idleMainLooper()
        // The lowercase input comes back uppercased, so lsvab4br0dn123456 becomes
        // LSVAB4BR0DN123456, paired with type 2.
        assertEquals(listOf(2 to "LSVAB4BR0DN123456"), results)
        assertTrue(activity.isFinishing)
        VehicleEvent.ocrPlateNoOrVinResultEvent.removeObserver(observer)
    }
}
