/*
 * Drives two pages, each opened with the intent its caller builds. The brand page fills its list
 * from the served brands reply, puts a header row before each initial's brands, and on a row tap
 * finishes with that brand's name and the tyre position it was opened for. The mileage page
 * compares the next maintenance mileage with the current one before it posts. Once the next
 * mileage is larger, it sends both values with the plate taken from the vehicle extra.
 */
package com.dorromex.youchelai.receptionvehicle

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.receptionvehicle.mileage.AddMileageActivity
import com.dorromex.youchelai.receptionvehicle.tire.TireBrandActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The tyre brand list (`/receptionVehicle/tireBrand`, opened for one tyre) and the current-mileage
 * page (`/receptionVehicle/addMileage`, opened with the vehicle), each as their callers open them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntryPagesTest : ServedTest() {

    @Test
    fun theBrands_areListedUnderTheirInitials_andTheChosenOneIsHandedBack() {
        // Two brands share the initial M and must fall under a single M header; the expected list
        // keeps them in the order served.
        server.put(
            "api/v1/tire/brands",
            """{"brands_list":[{"brand_name":"米其林","brand_initial":"M"},{"brand_name":"马牌","brand_initial":"M"},{"brand_name":"普利司通","brand_initial":"P"}]}"""
        )
        // The tyre position goes in as a serializable extra and must come back unchanged in the
        // result.
        val intent = Intent(ApplicationProvider.getApplicationContext(), TireBrandActivity::class.java)
            .putExtra("tire_type", TireTypeEnum.LEFT_FRONT)
        val page = open(TireBrandActivity::class.java, intent)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // two initials' headers and three brands
        waitFor { list.adapter?.itemCount == 5 }
        layOut(list, 3000)
        // Headers and brands are both rows: M is at 0, the two M brands are at 1 and 2, P is at 3
        // and its brand at 4.
        assertEquals(listOf("M", "米其林", "马牌", "P", "普利司通"), texts(list))
        // Position 2 is the second M brand, so the result must name it rather than the header or
        // the first brand.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("马牌", shadowOf(page).resultIntent.getStringExtra("chosen_tire_brand"))
        assertEquals(TireTypeEnum.LEFT_FRONT, shadowOf(page).resultIntent.getSerializableExtra("tire_type"))
    }

    @Test
    fun theMileage_isChecked_thenSaved() {
        // Only the plate is set on the vehicle; the save request must carry it as plate_no.
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddMileageActivity::class.java)
            .putExtra("vehicle_info", TopVehicleInfoEntity(plateNo = "粤B12345"))
        val page = open(AddMileageActivity::class.java, intent)
        val current = page.findViewById<EditText>(R.id.etCurrentMileage)
        val next = page.findViewById<EditText>(R.id.etNextMaintenanceMileage)
        val save = page.findViewById<android.view.View>(R.id.btnSaveCurrentMileage)

        // A current mileage of 52000 against a next mileage of 50000 fails the check, so a toast
        // shows and nothing is sent.
        current.setText("52000")
        next.setText("50000")
        save.performClick()
        waitFor { latestToast() != null }
        assertEquals("下次保养里程须大于当前里程", latestToast())
        assertTrue(server.requests("api/v1/reception/mileage").isEmpty())

        next.setText("57000")
        // the save button takes one tap per half second
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        save.performClick()
        // With 57000 entered, 57000 > 52000 passes and one request goes out, carrying both numbers
        // as typed.
        waitFor { server.requests("api/v1/reception/mileage").isNotEmpty() }
        val request = server.requests("api/v1/reception/mileage").single()
        assertEquals("粤B12345", request.param("plate_no"))
        assertEquals("52000", request.param("mileage"))
        assertEquals("57000", request.param("next_maintenance_mileage"))
    }

    /** The text of the toast on show (the app's toasts show their text in a view of their own). */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString()

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
