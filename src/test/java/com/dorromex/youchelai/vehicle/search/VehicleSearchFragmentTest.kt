package com.dorromex.youchelai.vehicle.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.vehicle.R
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.vehicle.brand.VehicleBrandDialog
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The vehicle list of a group (/vehicle/search with "group_id", as
 * VehicleRouter.createVehicleListFragment builds it): the served vehicles under their added-time
 * header and the total; typed text searches the vehicles and their drivers, but two characters
 * without a Chinese one do not. Its filter's brand entry opens the brand drawer; the brands
 * picked there reload the list with them.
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
        // The total starts at 0 (the view model's initial count) until the count request answers.
        waitFor { root.findViewById<TextView>(R.id.tvSearchTotal).text.toString() == "全部车辆 2 辆" }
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

    @Test
    fun theBrandFilter_picksBrandsInTheDrawer_andReloadsTheListWithThem() {
        server.put("api/v1/vehicle/list", """{"page":1,"total_page":1,"list":[]}""")
        server.put(
            "api/v1/vehicle/brands",
            """[{"brand_id":"1","brand_name":"奥迪","brand_name_prex":"A"},{"brand_id":"2","brand_name":"宝马","brand_name_prex":"B"}]"""
        )
        val host = open(TestHostActivity::class.java)
        val fragment = VehicleSearchFragment()
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        fragment.requireView().findViewById<View>(R.id.ibFilter).performClick()
        ShadowLooper.idleMainLooper()
        fun <T : Fragment> shown(type: Class<T>): T =
            (host.supportFragmentManager.fragments + fragment.childFragmentManager.fragments).filterIsInstance(type).single()
        val filters = shown(VehicleFilterDialog::class.java).requireView().findViewById<RecyclerView>(R.id.rvFilter)
        layOut(filters, 1600)
        filters.getChildAt(3).performClick()
        ShadowLooper.idleMainLooper()

        val drawer = shown(VehicleBrandDialog::class.java).requireView()
        val brands = drawer.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (brands.adapter?.itemCount ?: 0) >= 5 }
        layOut(brands, 2000)
        // The selected-brands header, then each letter before its brands: A, 奥迪, B, 宝马.
        assertEquals("宝马", brands.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<TextView>(R.id.tvBrandName).text.toString())
        brands.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        drawer.findViewById<View>(R.id.btnSure).performClick()
        waitFor { server.requests("api/v1/vehicle/list").any { it.param("brand_ids") == "2" } }

        assertEquals("4", server.requests("api/v1/vehicle/list").last { it.param("brand_ids") == "2" }.param("filter_type"))
    }
}
