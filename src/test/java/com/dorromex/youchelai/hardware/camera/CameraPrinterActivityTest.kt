/*
 * Opens the device list for one kind through toHardwareDefault, with replies for
 * api/v1/hardware/list and api/v1/hardware/unbind. It checks the query parameters sent, the rows,
 * the offline footer and the add button text. loaded waits for the two rows and lays the list out,
 * and text reads one view of a row. The unbind test must pass the confirmation dialog before any
 * request is made. The filter test opens the state filter from the title and waits for a second
 * list request.
 */
package com.dorromex.youchelai.hardware.camera

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.route.HardwareRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/** The devices of a kind (`/hardware/cameraPrinter`, the device rows of 智能硬件). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraPrinterActivityTest : HardwareRouteTest() {
    private fun openList(type: HardwareTypeEnum): CameraPrinterActivity =
        openRoute(HardwareRouter.toHardwareDefault(type, true), CameraPrinterActivity::class.java)

    /**
     * State 1 is expected as "在线" and state 2 as "离线". offline_names fills the footer, for example
     * "离线打印机：后台打印机" for the printer kind.
     */
    private val printers = """{"list":[
        {"sn":"PR01","shop_location":"前台打印机","state":1},
        {"sn":"PR02","shop_location":"后台打印机","state":2}],
        "page":1,"total_page":1,"offline_names":["后台打印机"]}"""

    private fun loaded(page: CameraPrinterActivity): RecyclerView {
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        layOut(list, 3000, exactHeight = false)
        return list
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheDevicesOfTheKindAndTheOfflineOnes() {
        server.put("api/v1/hardware/list", printers)
        val page = openList(HardwareTypeEnum.CLOUD_PRINTER)
        val list = loaded(page)

        val asked = server.requests("api/v1/hardware/list").single()
        // CLOUD_PRINTER goes out as type "5", and the opening load asks for state "0".
        assertEquals("5", asked.param("type"))
        assertEquals("0", asked.param("state"))
        assertEquals("前台打印机", text(list.getChildAt(0), R.id.tvShopLocation))
        assertEquals("在线", text(list.getChildAt(0), R.id.tvStatus))
        assertEquals("离线", text(list.getChildAt(1), R.id.tvStatus))
        assertTrue(texts(page.window.decorView).contains("离线打印机：后台打印机"))
        assertTrue(texts(page.window.decorView).contains("添加云打印机"))
    }

    @Test
    fun unbindingADevice_asksFirstThenRemovesItsRow() {
        server.put("api/v1/hardware/list", printers)
        server.put("api/v1/hardware/unbind", "\"ok\"")
        val page = openList(HardwareTypeEnum.CLOUD_PRINTER)
        val list = loaded(page)
        // Unbind buttons are tapped only after btnEditMode and a fresh layout, so the rows are
        // bound in edit mode.
        page.findViewById<View>(R.id.btnEditMode).performClick()
        layOut(list, 3000, exactHeight = false)

        list.getChildAt(1).findViewById<View>(R.id.btnUnbinding).performClick()
        waitFor { page.supportFragmentManager.fragments.any { it is PromptDialog } }
        // Nothing is sent while the prompt is open; the request follows only the tap on
        // btnPositive.
        assertTrue(server.requests("api/v1/hardware/unbind").isEmpty())
        val prompt = page.supportFragmentManager.fragments.filterIsInstance<PromptDialog>().single()
        prompt.requireView().findViewById<View>(com.dorromex.youchelai.common.R.id.btnPositive).performClick()

        // data is the adapter's own list and is read again on each wait, so its size drops to 1
        // once the unbind reply is handled. The request carries PR02's sn and type "5" as
        // parameters.
        val rows = (list.adapter as CameraPrinterAdapter).data
        waitFor { rows.size == 1 }
        val sent = server.requests("api/v1/hardware/unbind").single()
        assertEquals("PR02", sent.param("sn"))
        assertEquals("5", sent.param("type"))
        assertEquals(listOf("PR01"), rows.map { it.sn })
    }

    @Test
    fun filteringByState_asksForThatStateOnly() {
        server.put("api/v1/hardware/list", printers)
        val page = openList(HardwareTypeEnum.SHOP_LIVE_CAMERA)
        loaded(page)
        // The SHOP_LIVE_CAMERA list opens its filter from the title text. The first option in
        // llSelect is chosen, and btnPositive is looked up inside filterLayout so that the filter
        // panel's confirm button is the one tapped.
        page.findViewById<com.dorromex.youchelai.common.widget.TitleLayout>(R.id.titleLayout).getTitleTextView().performClick()
        val select = page.findViewById<android.view.ViewGroup>(R.id.llSelect)
        select.getChildAt(0).performClick()
        page.findViewById<View>(R.id.filterLayout).findViewById<View>(R.id.btnPositive).performClick()
        // Two requests are awaited because the first was the page's opening load. The second asks
        // for state "1".
        waitFor { server.requests("api/v1/hardware/list").size == 2 }
        assertEquals("1", server.requests("api/v1/hardware/list").last().param("state"))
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
