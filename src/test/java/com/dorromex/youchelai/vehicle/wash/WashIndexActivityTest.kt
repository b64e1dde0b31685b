/*
 * Opens the wash index activity by class with a member vehicle_info and checks the whole page
 * against one served washIndex response. The request carries the plate and a province of 广东省. The
 * weather line joins predict_date and washing_index with two spaces. The last wash shows its
 * elapsed text, a kind label, and the technician for each service, with -- for an empty
 * technician. Prices are shown in yuan, so 1000 becomes ¥10; a range of 3000 to 3000 shows as ¥30,
 * and 8000 to 12000 shows as ¥80-120. Tapping a service starts billing's service list with the
 * served c1_id as the selected category and 洗车美容 as its only category.
 */
package com.dorromex.youchelai.vehicle.wash

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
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
 * 洗车 index (WashIndexActivity, by class: nothing opens it; "vehicle_info"): the weather's wash
 * index, the last wash with its services and kind, the wash services with their prices; a service
 * opens billing's service list on the wash category.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WashIndexActivityTest : ServedTest() {
    @Test
    fun washIndex_showsTheServedIndex_andAServiceOpensBilling() {
        server.put(
            "api/v1/vehicle/washIndex",
            """{"c1_id":3,
               "index_service_list":[{"id":31,"name":"精致洗车","price_range":{"min":3000,"max":3000}},
                                     {"id":32,"name":"打蜡","price_range":{"min":8000,"max":12000}}],
               "weather_info":{"predict_date":"2024-05-01","washing_index":"适宜","washing_desc":"天气晴好"},
               "last_order_info":{"order_sn":"SN1","elapsed":"3天前","time":1714521600000,"order_type":1,"state":2,
                 "order_list":[{"c3_id":31,"c3_name":"精致洗车","technician":"李四","price":3000},
                               {"c3_id":33,"c3_name":"吸尘","technician":"","price":1000}]}}"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, WashIndexActivity::class.java)
            .putExtra("vehicle_info", TopVehicleInfoEntity(plateNo = "粤B12345", member = 1))
        val activity = open(WashIndexActivity::class.java, intent)
        val services = activity.findViewById<RecyclerView>(R.id.serviceList)
        // Both served services appearing in the list shows that the response has been applied.
        waitFor { (services.adapter?.itemCount ?: 0) == 2 }
        val request = server.requests("api/v1/vehicle/washIndex").first()
        assertEquals("粤B12345", request.param("plate_no"))
        assertEquals("广东省", request.param("province"))

        // Data-bound text is applied only on a later frame unless pending bindings are executed,
        // so they are executed before the texts are read.
        activity.binding.executePendingBindings()
        val root = activity.findViewById<View>(android.R.id.content)
        // The whole content view is laid out so that the nested lists create their rows and texts
        // can collect every visible string.
        layOut(root, 4000)
        val shown = texts(root)
        assertTrue(
            shown.toString(),
            shown.containsAll(
                listOf(
                    "天气晴好", "2024-05-01  适宜", "上次洗车", "3天前", "洗车柜支付",
                    "施工技师：李四", "施工技师：--", "¥10", "精致洗车", "¥30", "打蜡", "¥80-120"
                )
            )
        )
        // A finished last wash is not marked unfinished; the page is not empty.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvUnfinished).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvEmpty).visibility)

        services.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Depending on which context started it, the start is recorded on the activity or on the
        // application, so both are checked.
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("com.dorromex.youchelai.billing.list.BillingServiceListActivity", started.component?.className)
        // The served c1_id 3 arrives as selected_category_id; 0 is only the default returned when
        // the extra is missing.
        assertEquals(3, started.getIntExtra("selected_category_id", 0))
        val categories = started.getParcelableArrayListExtra<BillingServiceCategoryEntity>("category_list")!!
        assertEquals(listOf("洗车美容"), categories.map { it.name })
    }

    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            // Starts the shared server once, before the class's tests, because this class runs
            // with the app's Application.
            stub.server.ServerStandIn.shared()
        }
    }
}
