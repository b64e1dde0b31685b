/*
 * Opens InventoryActivity with no filter chosen and checks three behaviours: the served stock list
 * with its header counts, the settings tab, and a new request after a sort is picked in the
 * drop-down. Every check reads either the laid-out view tree through texts or the requests
 * recorded for api/v1/inventory/list. Each test builds its screen through home, so all three start
 * from the same intent.
 */
package com.dorromex.youchelai.inventory

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.entity.C3Service
import com.dorromex.youchelai.inventory.entity.FilterEntity
import com.dorromex.youchelai.inventory.product.DropDownFilterDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The inventory home (`/inventory/list`), opened by class with the extras the provider's
 * `toInventory()` gives it: the stock list of the server, and the settings tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InventoryHomeTest : ServedTest() {
    private fun home(): InventoryActivity {
        // The category and brand lists are empty and the search text is blank, so no filter is
        // chosen; the first request then carries [] for c3_ids and brand_ids.
        val intent = Intent(ApplicationProvider.getApplicationContext(), InventoryActivity::class.java)
            .putExtra("process_type", InventoryProcessEnum.DEFAULT)
            .putParcelableArrayListExtra("category_list", arrayListOf<C3Service>())
            .putParcelableArrayListExtra("brand_list", arrayListOf<FilterEntity>())
            .putExtra("search_text", "")
        return open(InventoryActivity::class.java, intent)
    }

    @Test
    fun home_showsTheServedStock_andItsCounts() {
        // Two products: 机油滤芯 with inventory_status 1 and 雨刮片 with 3. The counts 2, 9 and 1 feed
        // the header texts checked below.
        server.put("api/v1/inventory/list", """{"page":1,"total_page":1,"commodity_num":2,"inventory_num":9,
            "inventory_warning":1,"list":[
            {"id":8,"commodity":"机油滤芯","icon":"","status":1,"inventory_status":1,"practical_inventory":6,"available_inventory":5},
            {"id":9,"commodity":"雨刮片","icon":"","status":1,"inventory_status":3,"practical_inventory":3,"available_inventory":3}]}""")
        val screen = home()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // itemCount counts adapter rows, but texts sees only laid-out views, so the whole decor
        // view is laid out once the data has arrived.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(screen.window.decorView, 1920)
        val shown = texts(screen.window.decorView)
        // The shown texts are the failure message, so a missing text reports what was actually on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("机油滤芯", "雨刮片", "商品数 2", "库存数 9", "库存预警 1", "急需补货")))
        val request = server.requests("api/v1/inventory/list").first()
        // Even with nothing chosen, both filters are sent and serialized as "[]".
        assertEquals("[]", request.param("c3_ids"))
        assertEquals("[]", request.param("brand_ids"))
    }

    @Test
    fun home_settingsTab_offersTheWearingPartsSetting() {
        val screen = home()
        // Clicking rbSetting switches to the settings page, whose rows appear asynchronously;
        // hence the wait on its text.
        screen.findViewById<RadioButton>(R.id.rbSetting).performClick()
        waitFor { texts(screen.window.decorView).contains("易损件设置") }
        assertTrue(texts(screen.window.decorView).containsAll(listOf("易损件设置", "权限管理")))
    }

    @Test
    fun home_sortDropDown_asksAgainInTheChosenOrder() {
        val screen = home()
        // Waiting for the first list request makes sure the initial load is done before the filter
        // is opened.
        waitFor { server.requests("api/v1/inventory/list").isNotEmpty() }
        screen.findViewById<View>(R.id.ibFilter).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog may be attached to the activity or to one of its fragments, so both levels
        // are searched; single() fails on zero or several matches.
        val dialog = screen.supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DropDownFilterDialog>().single()
        val options = dialog.requireView().findViewById<RecyclerView>(R.id.rvList)
        layOut(options, 1920)
        // The option is found by its text 销量从低到高, not by position, among the rows laid out at 1920
        // px.
        val row = (0 until options.childCount).map { options.getChildAt(it) }.single { texts(it).contains("销量从低到高") }
        row.performClick()
        // Picking that option must send a new list request with sort="3".
        waitFor { server.requests("api/v1/inventory/list").any { it.param("sort") == "3" } }
        assertTrue(server.requests("api/v1/inventory/list").any { it.param("sort") == "3" })
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
