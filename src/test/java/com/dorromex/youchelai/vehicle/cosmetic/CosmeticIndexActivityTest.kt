/*
 * Serves one canned cosmetic index, opens CosmeticIndexActivity with a vehicle extra, and checks
 * what the page shows and which screen it starts. openIndex is the shared setup. It puts the
 * served answer and opens the page. It waits until both recommended services are bound, then
 * flushes data bindings and lays the content out so view holders exist. started drains the main
 * looper and takes the next started Intent from the activity or, failing that, the application.
 * The companion starts the shared server once before the class, ahead of the Application.
 */
package com.dorromex.youchelai.vehicle.cosmetic

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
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
import org.robolectric.shadows.ShadowToast

/**
 * 美容 index (CosmeticIndexActivity, by class: nothing opens it; "vehicle_info"): the vehicle, the
 * last cosmetic order, the categories, the services, the inspection's conclusions and recommended
 * services; a category opens billing on the wash/cosmetic category; 去下单 with a recommended
 * service whose related one is left unchosen names it, and the order preview still opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CosmeticIndexActivityTest : ServedTest() {
    /**
     * Returns only once the recommend list holds exactly two rows, so callers can fetch view
     * holders at positions 0 and 1 at once.
     */
    private fun openIndex(): CosmeticIndexActivity {
        // The served c1_id 4 is the category later sent to billing. 全车镀晶 has c2_id 41 and 前挡贴膜 has
        // c2_id 42. The first recommendation, 抛光, lists 打蜡 as related.
        server.put(
            "api/v1/vehicle/cosmeticIndex",
            """{"c1_id":4,"top_vehicle_info":{"plate_no":"粤B12345","member":0},
               "category_list":[{"c2_id":41,"name":"镀晶"},{"c2_id":42,"name":"贴膜"}],
               "service_list":[{"id":411,"name":"全车镀晶","c2_id":41,"price_range":{"min":50000,"max":50000}},
                               {"id":421,"name":"前挡贴膜","c2_id":42,"price_range":{"min":80000,"max":80000}}],
               "inspection":{"id":7,"conclusion":["漆面有划痕","轮毂氧化"],
                 "recommend_service":[{"c3_id":1,"c3_name":"抛光","pricing":1,"sku":{"id":3,"price":20000,"num":1},
                                       "related_services":[{"id":2,"name":"打蜡"}]},
                                      {"c3_id":2,"c3_name":"打蜡","pricing":1,"sku":{"id":4,"price":10000,"num":1}}]},
               "last_order_info":{"order_sn":"SN2","elapsed":"10天前","order_type":4,"state":1,
                 "order_list":[{"c3_id":411,"c3_name":"全车镀晶","technician":"王五","price":50000}]}}"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, CosmeticIndexActivity::class.java)
            .putExtra("vehicle_info", TopVehicleInfoEntity(plateNo = "粤B12345"))
        val activity = open(CosmeticIndexActivity::class.java, intent)
        val recommend = activity.findViewById<RecyclerView>(R.id.rvRecommend)
        // The recommend list fills only after the reply is applied, so polling its count until it
        // reaches 2 marks the whole answer as shown.
        waitFor { (recommend.adapter?.itemCount ?: 0) == 2 }
        // Bindings are flushed before layout so bound texts are in place when the 4000-pixel-high
        // layout creates the rows that texts reads.
        activity.binding.executePendingBindings()
        layOut(activity.findViewById(android.R.id.content), 4000)
        return activity
    }

    /**
     * Idles the main looper first so posted click work has run. A start may be recorded on the
     * activity's shadow or on the application's, hence the fallback.
     */
    private fun started(activity: CosmeticIndexActivity): Intent {
        ShadowLooper.idleMainLooper()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        return shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
    }

    @Test
    fun cosmeticIndex_showsTheServedIndex_andACategoryOpensBilling() {
        val activity = openIndex()
        assertEquals("粤B12345", server.requests("api/v1/vehicle/cosmeticIndex").first().param("plate_no"))
        val shown = texts(activity.findViewById(android.R.id.content))
        assertTrue(
            shown.toString(),
            shown.containsAll(
                listOf(
                    "粤B12345", "上次美容", "10天前", "线下计费", "全车镀晶", "施工技师：王五",
                    "镀晶", "贴膜", "前挡贴膜", "漆面有划痕", "轮毂氧化", "抛光", "打蜡"
                )
            )
        )
        val categories = activity.findViewById<ViewPager2>(R.id.vpTireService)
        // ViewPager2 keeps its pages in an inner RecyclerView, whose first child is page 0, itself
        // a RecyclerView of category tiles.
        val page = (categories.getChildAt(0) as RecyclerView).getChildAt(0) as RecyclerView
        // Position 1 is the second served category, 贴膜 (c2_id 42).
        val tile = page.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("贴膜", tile.findViewById<TextView>(R.id.tvName).text.toString())
        tile.performClick()
        val billing = started(activity)
        assertEquals("com.dorromex.youchelai.billing.list.BillingServiceListActivity", billing.component?.className)
        // The extra carries the index's c1_id 4, not the tapped tile's c2_id 42.
        assertEquals(4, billing.getIntExtra("selected_category_id", 0))
    }

    @Test
    fun orderingWithARelatedServiceLeftOut_namesIt() {
        val activity = openIndex()
        val recommend = activity.findViewById<RecyclerView>(R.id.rvRecommend)
        // Tapping row 0 picks 抛光 and leaves its related 打蜡 unpicked.
        recommend.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.btnOrder).performClick()
        val preview = started(activity)
        // Reads the latest toast from its TextView view when it has one, otherwise from
        // Robolectric's plain toast text.
        fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
        waitFor { toast() != null }
        // The toast names the related service left out, yet the order preview is still started.
        assertEquals("请选择「打蜡」", toast())
        assertEquals("com.dorromex.youchelai.billing.confirm.ConfirmOrderActivity", preview.component?.className)
    }

    companion object {
        /**
         * Runs once before the class so the shared server is up before the Application reads the
         * API address.
         */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
