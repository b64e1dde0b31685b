/*
 * Opens the per-vehicle opportunity list by class, with the plate in the plate_no extra. It checks
 * that a list request carries that plate, that the served opportunity is shown, and that the three
 * counts above the list come from the response's all, arrival and arrival_percent fields.
 */
package com.dorromex.youchelai.business

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.business.list.VehicleBusinessListActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/** One vehicle's opportunities (no route: opened by class): the list asks for its plate only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleBusinessListTest : ServedTest() {
    @Test
    fun oneVehiclesPage_asksForItsPlate_andShowsItsOpportunities() {
        // This response's counts (3, 1 and 33%) are what appear above the list as 全部：3, 已到店：1 and
        // 到店率：33%.
        server.put(
            "api/v1/business/list",
            """{"page":1,"total_page":1,"filter":[],"all":3,"arrival":1,"arrival_percent":"33%","list":[{"id":6,"type":320,
            "created_time":${System.currentTimeMillis() / 1000},"content":"车险将于10天后到期",
            "task":{"task_id":0},"vehicle":{"plate_no":"粤B54321"}}]}"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The plate reaches the screen only through the plate_no extra of the starting intent.
        val screen = open(
            VehicleBusinessListActivity::class.java,
            Intent(app, VehicleBusinessListActivity::class.java).putExtra("plate_no", "粤B54321")
        )
        // The check uses any(), not first(), so it passes no matter how many list requests come
        // before the one with the plate.
        waitFor { server.requests("api/v1/business/list").any { it.param("plate_no") == "粤B54321" } }
        assertTrue(server.requests("api/v1/business/list").any { it.param("plate_no") == "粤B54321" })
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 1 }
        // The list is laid out at 1920 high so its rows become children whose texts can be read.
        layOut(list, 1920)
        val shown = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
        assertTrue(shown.contains("车险将于10天后到期"))
        assertTrue(texts(screen.window.decorView).contains("商机"))
        // The counts above the list: all, arrived, arrival share.
        assertTrue(texts(screen.window.decorView).containsAll(listOf("全部：3", "已到店：1", "到店率：33%")))
    }

    companion object {
        /**
         * Runs before the first test of the class, so the server is up before the Application
         * starts.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
