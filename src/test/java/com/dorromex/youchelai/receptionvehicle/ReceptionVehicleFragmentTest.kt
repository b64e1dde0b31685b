/*
 * Hosts the reception fragment in a bare FragmentActivity with only the plate as its argument.
 * Checks that the fragment requests the completeness record for that plate and shows the vehicle's
 * header. It must also list one row per served section: each section's lack count shows as a 缺N项信息
 * line, and a served completion text shows as given.
 */
package com.dorromex.youchelai.receptionvehicle

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The reception tab of the vehicle's operation page (`/receptionVehicle/receptionVehicle`, the
 * fragment IReceptionVehicleService.createReceptionFragment gives, with the plate as "plate_no"):
 * the vehicle's header and, per section of its record, what is still missing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceptionVehicleFragmentTest : ServedTest() {

    @Test
    fun theRecordOfThePlate_showsTheVehicle_andWhatEachSectionLacks() {
        // Seven sections are served, so seven rows are expected; the mileage section's completion
        // text must appear as served.
        server.put(
            "api/v1/reception/completeness",
            """{"top_vehicle_info":{"plate_no":"粤B12345","series_name":"宝马3系"},
               "completeness":{"driver":{"lack":2},"vehicle_info":{"lack":0},
                 "mileage":{"lack":1,"completion":"已保养3次"},"tire":{"lack":4},"insurance":{"lack":0},
                 "interior":{"lack":0},"exterior":{"lack":3}}}"""
        )
        // setup takes the activity through create, start and resume before the fragment is added.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ReceptionVehicleFragment().apply { arguments = Bundle().apply { putString("plate_no", "粤B12345") } }
        // commitNow adds the fragment at once, so its view exists when waitFor starts polling.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Both conditions are waited for, since the request is recorded before its reply is bound
        // to the view.
        waitFor { server.requests("api/v1/reception/completeness").isNotEmpty() && texts(fragment.requireView()).contains("粤B12345") }
        assertEquals("粤B12345", server.requests("api/v1/reception/completeness").first().param("plate_no"))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvCompleteness)
        layOut(list, 3000)
        val shown = texts(list)
        // Sections with a lack of 0 still get a row, 7 in all.
        assertEquals(7, list.adapter?.itemCount)
        assertTrue(shown.toString(), shown.containsAll(listOf("车主和联系人信息", "缺2项信息", "已保养3次", "缺4项信息", "缺3项信息")))
        assertTrue(texts(fragment.requireView()).contains("宝马3系"))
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
