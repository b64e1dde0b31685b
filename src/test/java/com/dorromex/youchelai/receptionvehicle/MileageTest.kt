/*
 * Opens the mileage page with only a plate and checks how it splits the served records. The first
 * record fills the header fields and the remaining ones fill the list, each mileage shown with km
 * appended. A next mileage of 0 is expected to show as a dash.
 */
package com.dorromex.youchelai.receptionvehicle

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.receptionvehicle.mileage.MileageAndMaintenanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The mileage records of a vehicle (`/receptionVehicle/mileageAndMaintenance`, which the reception
 * tab's 里程和保养信息 row and the vehicle index open with the plate): the latest in the header, the
 * older ones listed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MileageTest : ServedTest() {

    @Test
    fun theLatestRecord_isOnTop_andTheOlderOnesListed() {
        // Three records are served. The first (52000 and 57000) is expected in the header, so the
        // list holds 2 items, not 3.
        server.put(
            "api/v1/reception/mileages",
            """{"top_vehicle_info":{"plate_no":"粤B12345","series_name":"宝马3系"},
               "list":[{"current_mileage":52000,"next_mileage":57000,"next_time":"2027-03-01","type":1},
                       {"current_mileage":47000,"next_mileage":0,"type":2},
                       {"current_mileage":41000,"next_mileage":46000,"type":1}]}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), MileageAndMaintenanceActivity::class.java)
            .putExtra("plate_no", "粤B12345")
        val page = open(MileageAndMaintenanceActivity::class.java, intent)
        val list = page.findViewById<RecyclerView>(R.id.recycleList)
        // An item count of 2 shows the reply has been applied, so the header texts are read only
        // after it.
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals("粤B12345", server.requests("api/v1/reception/mileages").single().param("plate_no"))
        assertEquals("52000km", page.findViewById<TextView>(R.id.tvCurrentMileage).text.toString())
        assertEquals("57000km", page.findViewById<TextView>(R.id.tvNextMaintenanceMileage).text.toString())
        layOut(list, 2000)
        // The middle record's next_mileage is 0, which the list must show as "-" instead of "0km".
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("47000km", "-", "41000km", "46000km")))
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
