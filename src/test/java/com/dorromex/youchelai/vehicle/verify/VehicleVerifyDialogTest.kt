/*
 * Calls VehicleServiceImpl.deleteVehicle directly on a bare host activity, once with state "-1"
 * and once with state "1", and checks the VehicleVerifyDialog each call shows. In the "-1" case
 * the plate reads with a dot after its first two characters and the expired marker shows. Delete
 * then passes the plain plate to the callback and closes the dialog. In the "1" case the delete
 * button is gone and the not-expired marker shows.
 */
package com.dorromex.youchelai.vehicle.verify

import android.view.View
import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleVerifyResultEntity
import com.dorromex.youchelai.vehicle.provider.VehicleServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The verify result as the provider shows it for the h5 page: an expired plate can be deleted
 * (the plate goes to the caller's delete); a valid one cannot.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleVerifyDialogTest : ServedTest() {
    @Test
    fun expiredPlate_offersDelete_validPlateDoesNot() {
        val host = open(TestHostActivity::class.java)
        val service = VehicleServiceImpl()
        val info = TopVehicleInfoEntity(plateNo = "粤B12345", seriesName = "宝马3系", modelName = "2020款 325Li")
        val deleted = mutableListOf<String>()
        // The callback collects each plate it is handed, so the test can check both what delete
        // passed and how many times.
        service.deleteVehicle(host, VehicleVerifyResultEntity(vehicleInfo = info, state = "-1")) { deleted += it }
        // The dialog appears through a posted transaction, so the looper is idled before the test
        // looks it up.
        ShadowLooper.idleMainLooper()
        var view = host.shown<VehicleVerifyDialog>().requireView()
        // 粤B12345 is shown as 粤B·12345, with the dot after the province character and the letter.
        assertEquals("粤B·12345", view.findViewById<TextView>(R.id.tvPlateNo).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvExpired).visibility)
        view.findViewById<View>(R.id.btnDelete).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("粤B12345"), deleted)
        // After delete no verify dialog is left, so the second call below shows a new one.
        assertTrue(host.supportFragmentManager.fragments.none { it is VehicleVerifyDialog })

        service.deleteVehicle(host, VehicleVerifyResultEntity(vehicleInfo = info, state = "1")) { deleted += it }
        ShadowLooper.idleMainLooper()
        view = host.shown<VehicleVerifyDialog>().requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnDelete).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvNotExpired).visibility)
    }
}
