/*
 * Adds the fine-inspection fragment, with the plate as an argument, to a bare host activity and
 * checks both of its lists. The first list is the row of five inspection kinds to start, and the
 * second holds the plate's served reports. The reports request must carry the plate and a sid of
 * "0". In this tab the top vehicle info panel stays hidden.
 */
package com.dorromex.youchelai.vehicle.tire

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The operation page's 精检 tab (/vehicle/fineInspection, the plate as "plate_no", as
 * VehicleRouter.createInspectionFragment builds it): the five inspection kinds to start and the
 * vehicle's reports in the current shop, asked by plate and shop.
 */
@RunWith(RobolectricTestRunner::class)
class FineInspectionFragmentTest : ServedTest() {
    @Test
    fun theTab_offersTheKinds_andListsTheReportsOfThePlate() {
        server.put(
            "api/v1/vehicle/fineInspections",
            """{"page":1,"total_page":1,"list":[
                {"id":1,"report_type":10,"mile":"12000","important":2,"suggest":1,"inspector":"王五"},
                {"id":2,"report_type":12,"mile":"13000","important":0,"suggest":3,"inspector":"赵六"}]}"""
        )
        val host = open(TestHostActivity::class.java)
        val fragment = FineInspectionFragment().apply { arguments = bundleOf("plate_no" to "粤B12345") }
        // commitNow attaches the fragment before it returns, so requireView on the next line
        // already has a view. A plain commit would still be pending at that point.
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        val root = fragment.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        // The reports arrive after the request completes, so the checks wait for both served rows.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }

        val request = server.requests("api/v1/vehicle/fineInspections").first()
        assertEquals("粤B12345", request.param("plate_no"))
        assertEquals("0", request.param("sid"))
        val services = root.findViewById<RecyclerView>(R.id.rvService)
        layOut(services, 2000, exactHeight = false)
        // The served data holds only reports, so the five kinds and their order come from the page
        // itself.
        assertEquals(listOf("轮胎检测", "刹车检测", "积碳检测", "保养检测", "美容检测"), texts(services))
        layOut(list, 4000, exactHeight = false)
        fun text(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        assertEquals("检测人：王五", text(0, R.id.tvInspector))
        assertEquals("检测人：赵六", text(1, R.id.tvInspector))
        assertEquals(View.GONE, root.findViewById<View>(R.id.topInfo).visibility)
    }
}
