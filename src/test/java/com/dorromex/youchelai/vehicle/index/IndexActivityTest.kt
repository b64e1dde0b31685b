/*
 * Serves one tyre index, opens IndexActivity with a vehicle and index_type 10, and checks the
 * request and the shown texts. It also checks the tyre pager, the inspection projects with their
 * total, and the billing screen a service tile starts. The test waits until the pending-project
 * list has two rows, which marks the reply as applied. It then flushes bindings and lays the
 * content out before reading texts. The shared server is started once before the class.
 */
package com.dorromex.youchelai.vehicle.index

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * 轮胎 index (IndexActivity, by class: nothing opens it; "vehicle_info" and "index_type" 10): the
 * served tyres two to a page, the last inspection, its projects grouped as important and suggested
 * with the preselected total; a service tile opens billing's service list on its category.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IndexActivityTest : ServedTest() {
    @Test
    fun tyreIndex_showsTheServedIndex_andATileOpensBilling() {
        // Both service tiles belong to c1_id 7, 轮胎. The three tyres have types 1 to 3. Of the two
        // important projects only the first has a SKU, and one project is suggested.
        server.put(
            "api/v1/vehicle/tireIndex",
            """{"top_vehicle_info":{"plate_no":"粤B12345","model_name":"朗逸","member":0},
               "tire_service":[{"c1_id":7,"c1_name":"轮胎","c3_id":71,"c3_name":"更换轮胎"},
                               {"c1_id":7,"c1_name":"轮胎","c3_id":72,"c3_name":"轮胎修补"}],
               "tires":[{"type":1,"specification":"205/55R16","production_date":"2023-05","brand":"米其林"},
                        {"type":2,"specification":"205/55R16","production_date":"2023-05","brand":"米其林"},
                        {"type":3,"specification":"205/55R16","production_date":"2022-11","brand":"固特异"}],
               "inspection":{"id":9,"inspector":"张三","create_time":"2024-05-01","mile":12000,
                 "important":[{"c3_id":1,"c3_name":"更换轮胎","pricing":1,"reason":"胎纹过浅","sku":{"id":5,"price":30000,"num":1}},
                              {"c3_id":2,"c3_name":"补胎","pricing":1,"reason":"扎钉"}],
                 "suggest":[{"c3_id":3,"c3_name":"四轮定位","pricing":1,"reason":"偏磨"}]}}"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, IndexActivity::class.java)
            .putExtra("vehicle_info", TopVehicleInfoEntity(plateNo = "粤B12345", mileage = 12000))
            .putExtra("index_type", 10)
        val activity = open(IndexActivity::class.java, intent)
        val pending = activity.findViewById<RecyclerView>(R.id.rvTirePending)
        waitFor { (pending.adapter?.itemCount ?: 0) == 2 }
        val request = server.requests("api/v1/vehicle/tireIndex").first()
        assertEquals("粤B12345", request.param("plate_no"))
        // index_type is sent to the server as type, read back as the string 10.
        assertEquals("10", request.param("type"))

        activity.binding.executePendingBindings()
        val root = activity.findViewById<View>(android.R.id.content)
        layOut(root, 4000)
        val shown = texts(root)
        assertTrue(shown.toString(), shown.containsAll(listOf("轮胎", "12000", "检测人：张三", "检测时间：2024-05-01")))
        // Three tyres: two pages; the first shows the two front tyres.
        val tyres = activity.findViewById<ViewPager2>(R.id.vpTireInfo)
        // Three tyres at two per page give two pages, so the page indicator is visible.
        assertEquals(2, tyres.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.indicatorTireInfo).visibility)
        // Types 1 and 2 show as 左前轮 and 右前轮 on the first page.
        assertTrue(texts(tyres).containsAll(listOf("左前轮", "右前轮", "米其林")))
        // Important (the tyre with its SKU preselected) and suggested projects; the total is the chosen one's.
        assertTrue(texts(pending).containsAll(listOf("更换轮胎", "补胎", "四轮定位")))
        // Only the preselected SKU counts toward the total: its price 30000 shows as 300, and the
        // projects without a SKU add nothing.
        assertEquals("300", activity.findViewById<TextView>(R.id.tvFinalPrice).text.toString())

        val services = activity.findViewById<ViewPager2>(R.id.vpTireService)
        // Page 0 of the service pager, reached through ViewPager2's inner RecyclerView.
        val page = (services.getChildAt(0) as RecyclerView).getChildAt(0) as RecyclerView
        val tile = page.findViewHolderForAdapterPosition(0)!!.itemView
        val grid = tile.findViewById<TextView>(R.id.tvName)
        assertEquals("更换轮胎", grid.text.toString())
        tile.performClick()
        ShadowLooper.idleMainLooper()
        // The start may be recorded on the activity's shadow or the application's.
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("com.dorromex.youchelai.billing.list.BillingServiceListActivity", started.component?.className)
        // The category id is the tile's c1_id 7, and category_list holds 轮胎 once even though two
        // tiles share it.
        assertEquals(7, started.getIntExtra("selected_category_id", 0))
        val categories = started.getParcelableArrayListExtra<BillingServiceCategoryEntity>("category_list")!!
        assertEquals(listOf("轮胎"), categories.map { it.name })
    }

    companion object {
        /**
         * Starts the shared server once before the class, ahead of the Application reading the API
         * address.
         */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
