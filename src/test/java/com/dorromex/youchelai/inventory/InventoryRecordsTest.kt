/*
 * Opens HistoryActivity, HistoryFilterActivity and OperateActivity directly and checks their
 * requests and texts. Two tests share one served page of records with RK001 by 张三. The filter test
 * serves nothing, and the operate test serves an inventory_sn for the completed check. The rows
 * helper flattens the texts of the laid-out list children.
 */
package com.dorromex.youchelai.inventory

import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.entity.InventoryEntity
import com.dorromex.youchelai.inventory.history.HistoryActivity
import com.dorromex.youchelai.inventory.history.HistoryFilterActivity
import com.dorromex.youchelai.inventory.operate.OperateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The stock records (the tabs and one filtered list), their filter, and completing a stock
 * operation, opened by class with the extras the list page gives them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InventoryRecordsTest : ServedTest() {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A single page (total_page 1) with one record, so the filtered list should end with exactly
     * one row.
     */
    private val records = """{"page":1,"total_page":1,"list":[
        {"inventory_sn":"RK001","operator":"张三","total":4,"created_time":0,"icon_list":[]}]}"""

    private fun rows(list: RecyclerView): List<String> {
        layOut(list, 1920)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    @Test
    fun records_tabsPageTheRecordsOfTheChosenKind() {
        server.put("api/v1/inventory/records", records)
        // With source 0 the screen shows the three kind tabs, and type 2 must appear as the type
        // parameter of a records request.
        val screen = open(HistoryActivity::class.java,
            Intent(context, HistoryActivity::class.java).putExtra("source", 0).putExtra("type", 2))
        layOut(screen.window.decorView, 1920)
        waitFor { server.requests("api/v1/inventory/records").any { it.param("type") == "2" } }
        assertTrue(server.requests("api/v1/inventory/records").any { it.param("type") == "2" })
        assertTrue(texts(screen.window.decorView).containsAll(listOf("入库", "出库", "盘点")))
    }

    @Test
    fun records_filteredList_asksForTheFilterAndShowsTheRecords() {
        server.put("api/v1/inventory/records", records)
        // With source 1 the screen lists records for the given filter; the operator 张三 and the
        // type 1 must come back as request parameters.
        val screen = open(HistoryActivity::class.java,
            Intent(context, HistoryActivity::class.java).putExtra("source", 1).putExtra("type", 1)
                .putExtra("operator", "张三").putExtra("start_time", "").putExtra("end_time", ""))
        val list = screen.findViewById<RecyclerView>(R.id.historyRecycler)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        val request = server.requests("api/v1/inventory/records").first()
        assertEquals("张三", request.param("operator"))
        assertEquals("1", request.param("type"))
        // contains is used, so 张三 may appear inside a longer row text.
        assertTrue(rows(list).toString(), rows(list).any { it.contains("张三") })
    }

    @Test
    fun recordsFilter_refusesAnEmptyInquiry() {
        val screen = open(HistoryFilterActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rvHistoryFilter)
        // The filter screen must offer these four fields in this order.
        assertEquals(listOf("类型", "操作人", "开始时间", "结束时间"), rows(list))
        // With nothing chosen, 查询 must neither start an activity nor finish the screen.
        screen.findViewById<Button>(R.id.btnInquire).performClick()
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun stockCheck_sendsTheCountedProducts() {
        server.put("api/v1/inventory/operate", """{"inventory_sn":"PD001"}""")
        // realNum 6 and currentNum 5 are the product's counts; the CHECK process must be sent as
        // "type":3.
        val product = InventoryEntity(id = 8, name = "机油滤芯", realNum = 6, currentNum = 5)
        val screen = open(OperateActivity::class.java,
            Intent(context, OperateActivity::class.java).putExtra("type", InventoryProcessEnum.CHECK)
                .putParcelableArrayListExtra("inventory_list", arrayListOf(product)))
        // btnComplete sends the list to api/v1/inventory/operate, and the body must carry the
        // type, the product id and its name as commodity.
        screen.findViewById<Button>(R.id.btnComplete).performClick()
        waitFor { server.requests("api/v1/inventory/operate").isNotEmpty() }
        val body = server.requests("api/v1/inventory/operate").first().body
        assertTrue(body, body.contains("\"type\":3") && body.contains("\"id\":8") && body.contains("\"commodity\":\"机油滤芯\""))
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
