/*
 * Opens 推荐开单 by its route with a plate and a report id, then checks what the page builds from the
 * served recommendation. Each entry of process_list becomes one row of the outer list. Each row
 * holds a nested list in which a section title comes before its services: 改善服务 before improve's
 * services and 深度改善服务 before deeply_improve's. Choosing a service posts the chosen c3 ids to the
 * billing preview, and the answer fills the total and the member hint.
 */
package com.dorromex.youchelai.vehicle.recommend

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.vehicle.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * 推荐开单 (/vehicle/recommendOrder, the plate and the inspection report as the order pages open
 * it): one row per served problem with its recommended services under their section titles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendOrderActivityTest : ServedTest() {
    @Test
    fun recommendation_listsTheProblemsAndTheirServices() {
        // Two problems are served, so the outer adapter should count 2; the first problem has both
        // sections and the second has only improve.
        server.put(
            "api/v1/vehicle/recommendOrder",
            """{"top_vehicle_info":{"plate_no":"粤B12345","member":1},
               "process_list":[
                 {"name":"漆面划痕","reason":"前保险杠划痕","improve":{"service_list":[{"c3_id":11,"c3_name":"抛光","pricing":1,"sku":{"id":5,"price":10000,"num":1}}]},
                  "deeply_improve":{"service_list":[{"c3_id":12,"c3_name":"镀晶","pricing":1}]}},
                 {"name":"内饰脏污","reason":"座椅污渍","improve":{"service_list":[{"c3_id":21,"c3_name":"内饰清洗","pricing":1}]}}]}"""
        )
        val activity = openRoute(
            RouteNavigation("/vehicle/recommendOrder").putString("plate_no", "粤B12345").putInt("report_id", 7),
            RecommendOrderActivity::class.java
        )
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        val request = server.requests("api/v1/vehicle/recommendOrder").first()
        assertEquals("粤B12345", request.param("plate_no"))
        // report_id was put as an Int and arrives as the text 7.
        assertEquals("7", request.param("report_id"))
        // Rows get no view holders until the list is measured and laid out; the height passed here
        // leaves room for every row.
        layOut(list, 3000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The page appends 处理 to the problem name, so 漆面划痕 becomes 漆面划痕处理.
        assertEquals("漆面划痕处理", first.findViewById<TextView>(R.id.tvProblemHandling).text.toString())
        assertEquals("前保险杠划痕", first.findViewById<TextView>(R.id.tvProblemBasis).text.toString())
        val services = first.findViewById<RecyclerView>(R.id.rvService)
        layOut(services, 2000)
        // texts gathers every text in the nested list, so section titles and service names are
        // checked in one pass.
        assertEquals(true, texts(services).containsAll(listOf("改善服务", "抛光", "深度改善服务", "镀晶")))
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(true, texts(second).contains("内饰清洗"))
    }

    @Test
    fun choosingAService_asksBillingForThePrice() {
        // Of the two services, only 抛光 carries a sku; 打蜡 has none.
        server.put(
            "api/v1/vehicle/recommendOrder",
            """{"top_vehicle_info":{"plate_no":"粤B12345","member":1},
               "process_list":[{"name":"漆面划痕","reason":"划痕","improve":{"service_list":[
                 {"c3_id":11,"c3_name":"抛光","pricing":10,"sku":{"id":5,"price":10000,"num":1}},
                 {"c3_id":13,"c3_name":"打蜡","pricing":10}]}}]}"""
        )
        server.put("api/v1/billing/preview", """{"pay_price":8000,"reduce_price":2000}""")
        val activity = openRoute(
            RouteNavigation("/vehicle/recommendOrder").putString("plate_no", "粤B12345").putInt("report_id", 7),
            RecommendOrderActivity::class.java
        )
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        layOut(list, 3000)
        val services = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rvService)
        layOut(services, 2000)
        // 打蜡 has no spec chosen yet: it cannot be chosen, nothing is priced.
        services.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // There is still no preview request after the looper idles, so the click on 打蜡 priced
        // nothing.
        assertEquals(0, server.requests("api/v1/billing/preview").size)

        services.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { server.requests("api/v1/billing/preview").isNotEmpty() }
        val body = JsonParser.parseString(server.requests("api/v1/billing/preview").first().body).asJsonObject
        assertEquals("粤B12345", body["plate_no"].asString)
        // Only 抛光's c3 id, 11, is sent; 打蜡 stayed out.
        assertEquals(listOf(11), body["services"].asJsonArray.map { it.asJsonObject["c3_id"].asInt })
        val total = activity.findViewById<TextView>(R.id.tvTotalPrice)
        waitFor { total.text.contains("80") }
        // The served pay_price of 8000 shows as 80 and reduce_price of 2000 as 20 below, so the
        // page divides these amounts by 100.
        assertEquals("合计：80", total.text.toString())
        assertEquals("会员已优惠 20", activity.findViewById<TextView>(R.id.tvMemberHint).text.toString())
    }

    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
