package com.dorromex.youchelai.vehicle.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The vehicle list of a group (/vehicle/search with "group_id", as
 * VehicleRouter.createVehicleListFragment builds it): the served vehicles under their added-time
 * header and the total; typed text searches the vehicles and their drivers, but two characters
 * without a Chinese one do not.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleSearchFragmentTest : ServedTest() {
    @Test
    fun theGroupsVehicles_areListed_andTypedTextSearchesThem() {
        server.put(
            "api/v1/vehicle/list",
            """{"page":1,"total_page":1,"list":[
                {"plate_no":"粤B12345","model_name":"朗逸","created_time":1000},
                {"plate_no":"粤B67890","model_name":"宝来","created_time":2000,
                 "drivers":[{"name":"张三","phone":"13800138000"},{"name":"李四","phone":"13900139000"}]}]}"""
        )
        server.put("api/v1/vehicle/count", "2")
        val host = open(TestHostActivity::class.java)
        val fragment = VehicleSearchFragment().apply { arguments = bundleOf("group_id" to 3) }
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        val root = fragment.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }

        assertEquals("3", server.requests("api/v1/vehicle/list").first().param("group_id"))
        // A header row for the added-time bucket, then the two vehicles.
        assertEquals(3, fragment.adapter.data.size)
        assertEquals("半年前添加", fragment.adapter.data[0].timeLabel)
        waitFor { root.findViewById<TextView>(R.id.tvSearchTotal).text.isNotEmpty() }
        assertEquals("全部车辆 2 辆", root.findViewById<TextView>(R.id.tvSearchTotal).text.toString())

        val search = root.findViewById<EditText>(R.id.etSearch)
        search.setText("12")
        assertTrue(server.requests("api/v1/vehicle/list").none { it.param("keyword") == "12" })

        search.setText("粤B")
        val rows = root.findViewById<RecyclerView>(R.id.rvSearchList)
        waitFor { (rows.adapter?.itemCount ?: 0) >= 3 }
        assertEquals(View.VISIBLE, rows.visibility)
        val searchAdapter = rows.adapter as SearchVehicleAdapter
        assertEquals(listOf("" to "", "张三" to "13800138000", "李四" to "13900139000"), searchAdapter.data.map { it.name to it.phone })
    }
}
