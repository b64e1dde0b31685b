/*
 * Checks the reception flow page and the status sheet against served flow replies. Each reply is
 * paired with a hardware info reply whose overtime flag is on. rows waits until the adapter holds
 * the expected count, lays out the list and returns the texts it shows. The flow page is opened
 * with id 9 and the sheet with id 7, and each id must come back as a request parameter. The
 * sheet's detail link must start the flow page with the sheet's own id.
 */
package com.dorromex.youchelai.receptionvehicle

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.detail.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The reception flow page (ReceptionVehicleFlowActivity, opened by class as its sheet's 详情 opens
 * it) and the reception status sheet (ReceptionVehicleDialog, shown on a page by class: nothing in
 * the tree opens it), from the served flow and the shop's hardware overtime switch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceptionFlowTest : ServedTest() {
    /**
     * The current time in whole seconds, used as every served row's created_time.
     */
    private val now = System.currentTimeMillis() / 1000

    private fun rows(list: RecyclerView, count: Int): List<String> {
        waitFor { list.adapter!!.itemCount == count }
        // The list is laid out before texts reads it, since rows have no views until the list is
        // laid out.
        layOut(list, 4000, exactHeight = false)
        return texts(list)
    }

    /**
     * The plate parameter lets a test serve a second vehicle's flow for the plate change.
     */
    private fun serveFlow(plateNo: String = "粤B12345") {
        // The three rows are expected to show as 接车 with its overtime label, 订单 and 工位占用. A use
        // time of 3660 seconds reads as 1 hour 1 minute, that is 占用1时1分.
        server.put("api/v1/reception/flow", """{"plate_no":"$plateNo","series_name":"奥迪A4L","is_expire":"-1","flow":[
            {"type":20,"content":"接车 张三","created_time":$now,"status":1,"overtime":0},
            {"type":30,"content":"订单 SN001","created_time":$now,"order_sn":"SN001"},
            {"type":60,"content":"1号工位","created_time":$now,"workstation_use_time":3660}]}""")
        server.put("api/v1/hardware/info", """{"overtime":1}""")
    }

    private fun openFlow(): ReceptionVehicleFlowActivity =
        open(ReceptionVehicleFlowActivity::class.java, Intent().putExtra("id", 9))

    @Test
    fun flowPage_showsTheServedFlow_andAnOrderRowOpensItsDetail() {
        serveFlow()
        val page = openFlow()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Each row shows several texts, so the count of 3 is adapter items, not texts.
        val shown = rows(list, 3)
        assertEquals("9", server.requests("api/v1/reception/flow").last().param("id"))
        assertTrue(shown.toString(), shown.containsAll(listOf("接车", "接车 张三", "接车超时", "订单", "订单 SN001", "工位占用", "占用1时1分")))
        // The plate is shown with a dot after its first two characters.
        assertEquals("粤B·12345", page.mBinding.tvPlateNo.text.toString())
        // is_expire is served as "-1" and the expired badge must be visible.
        assertEquals(View.VISIBLE, page.mBinding.tvExpired.visibility)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // Row 1 is the order row; its order_sn must reach the detail page inside the h5_data
        // extra.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = shadowOf(page).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, detail.component?.className)
        assertTrue(detail.getStringExtra("h5_data").orEmpty().contains("SN001"))
    }

    @Test
    fun flowPage_thePlateAlreadyShownIsNotSent_anotherIsSaved() {
        serveFlow()
        val page = openFlow()
        rows(page.findViewById(R.id.recyclerView), 3)

        // Querying the plate already on show must send nothing to the plateNo endpoint.
        page.queryByPlateNo("粤B12345")
        assertTrue(server.requests("api/v1/reception/plateNo").isEmpty())

        // A new flow is served before the second query so that the page's reload shows the new
        // plate.
        serveFlow("粤B54321")
        page.queryByPlateNo("粤B54321")
        waitFor { page.mBinding.tvPlateNo.text.toString() == "粤B·54321" }
        // The change goes out as one PUT naming the new plate and the flow's id, 9.
        val sent = server.requests("api/v1/reception/plateNo").single()
        assertEquals("PUT", sent.method)
        assertEquals("粤B54321", sent.param("plate_no"))
        assertEquals("9", sent.param("id"))
        assertEquals("粤B·54321", page.mBinding.tvPlateNo.text.toString())
    }

    @Test
    fun statusSheet_showsTheEntryFlow_andItsDetailOpensTheFlowPage() {
        server.put("api/v1/reception/entryFlow", """{"plate_no":"粤B12345","series_name":"奥迪A4L","is_expire":"-1","flow":[
            {"type":1,"content":"南门进场","created_time":$now,"status":0},
            {"type":2,"content":"张三接车","created_time":$now,"status":1,"overtime":125}]}""")
        server.put("api/v1/hardware/info", """{"overtime":1}""")
        val host = open(TestHostActivity::class.java)
        // The sheet takes its id from its arguments; both the request and the detail intent must
        // carry 7.
        ReceptionVehicleDialog().apply { arguments = bundleOf("id" to 7) }.showDialog(host.supportFragmentManager)
        waitFor { host.supportFragmentManager.fragments.any { it is ReceptionVehicleDialog && it.view != null } }
        val sheet = host.shown<ReceptionVehicleDialog>()
        val shown = rows(sheet.binding.rvFlow, 2)
        assertEquals("7", server.requests("api/v1/reception/entryFlow").last().param("id"))
        // An overtime of 125 seconds reads as 2 minutes 5 seconds, that is 超时2分5秒.
        assertTrue(shown.toString(), shown.containsAll(listOf("进场", "南门进场", "接车", "张三接车", "超时2分5秒", "详情")))
        assertEquals("粤B·12345", sheet.binding.tvVehiclePlateNo.text.toString())
        assertEquals("奥迪A4L", sheet.binding.tvVehicleSeries.text.toString())

        // The detail link is its own view on row 1, so that view is clicked rather than the row.
        sheet.binding.rvFlow.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvDetail).performClick()
        val flow = shadowOf(host).nextStartedActivity
        assertEquals(ReceptionVehicleFlowActivity::class.java.name, flow.component?.className)
        // getIntExtra falls back to 0, so a missing id fails this check.
        assertEquals(7, flow.getIntExtra("id", 0))
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
