/*
 * Reaches order pages and bottom sheets through the same entry the app uses, and checks what they
 * ask of the shared server or what they show. Pages come from the order provider's routes, from
 * OrderRouter, or from fragments added to a TestHostActivity through host. Sheets are found in the
 * host's or fragment's fragment manager after a click. started and rows share the pattern used
 * throughout: idle the main looper, then read what the UI produced. Requests are read back from
 * the server by path, and their params or body are checked.
 */
package com.dorromex.youchelai.order

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.home.applet.AppletActivity
import com.dorromex.youchelai.order.choose.ChooseReasonDialog
import com.dorromex.youchelai.order.constant.OrderQueryStatusEnum
import com.dorromex.youchelai.order.dialog.ExampleDialog
import com.dorromex.youchelai.order.list.AppointmentOrderListActivity
import com.dorromex.youchelai.order.list.OrderListFragment
import com.dorromex.youchelai.order.list.OrderRemarkDialog
import com.dorromex.youchelai.order.list.QualityInspectionOrderListActivity
import com.dorromex.youchelai.order.list.SharedOrderListParentFragment
import com.dorromex.youchelai.order.list.SharedOrderSearchActivity
import com.dorromex.youchelai.order.photo.UploadPhotoActivity
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.order.reserve.ReserveDetailsActivity
import com.dorromex.youchelai.order.reserve.ReserveSettingFragment
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.order.setting.ShareOrderSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn
import java.util.concurrent.TimeUnit

/**
 * The order pages and sheets that no other test opens, each reached as the app reaches it: the
 * appointment and quality-inspection orders through the order provider, the shared orders and
 * the settings tabs by class, the remarks sheet from a list row, the cancel reasons from an
 * appointment's detail and the example photos from the photo upload.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderPagesReachedTest : ServedTest() {
    /**
     * A getter rather than a stored value, so each use fetches the application Robolectric set up
     * for the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Resolved again on each use; the !! fails the test at once if no IOrderService is registered.
     */
    private val service get() = ServiceLocator.getService(IOrderService::class.java)!!

    /**
     * Idles the main looper so a posted start runs, then takes the next started intent from the
     * application's shadow. Each call consumes one intent, so a second call returns the following
     * start.
     */
    private fun started(): android.content.Intent {
        ShadowLooper.idleMainLooper()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * commitNow adds the page synchronously, so its view exists when this returns. The host
     * activity is returned for view lookups and its fragment manager.
     */
    private fun host(page: androidx.fragment.app.Fragment): TestHostActivity =
        open(TestHostActivity::class.java).also {
            it.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }

    /**
     * Relies on layOut(list, 3000) giving every adapter position a view holder. Rows are returned
     * in adapter order, and any position without a holder makes the !! throw.
     */
    private fun rows(list: RecyclerView): List<View> {
        layOut(list, 3000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun appointmentOrders_listTheAppointments_thenTheAppointmentOrders() {
        // The appointment list is requested on open, before any tab is touched.
        val screen = openRoute(service.navigateToOrderHistory(), AppointmentOrderListActivity::class.java)
        waitFor { server.requests("api/v1/reserve/list").isNotEmpty() }
        // Checking this tab must lead to an order-list request. Its order_type is compared as the
        // string form of APPOINTMENT.type.
        screen.findViewById<android.widget.RadioButton>(R.id.rbAbnormal).isChecked = true
        waitFor { server.requests("api/v1/order/list").isNotEmpty() }
        assertEquals("${OrderTypeEnum.APPOINTMENT.type}", server.requests("api/v1/order/list").last().param("order_type"))
    }

    @Test
    fun qualityInspectionOrders_showTheInspectionTabs_andAskForAll() {
        val screen = openRoute(service.navigateToOrderRecord(), QualityInspectionOrderListActivity::class.java)
        waitFor { server.requests("api/v1/order/list").isNotEmpty() }
        // Tab titles are searched among all texts in the window, so their order is not checked.
        assertTrue(texts(screen.window.decorView).containsAll(listOf("全部", "待质检", "已质检")))
        assertEquals("1", server.requests("api/v1/order/list").last().param("inspection_status"))
    }

    @Test
    fun sharedOrders_listTheSharedOrders_andTheTitleOpensTheirSearch() {
        val page = SharedOrderListParentFragment()
        host(page)
        // Waiting for the list request means the page is loaded before ibBack is clicked. The
        // click must start SharedOrderSearchActivity.
        waitFor { server.requests("api/v1/sharedOrder/list").isNotEmpty() }
        page.requireView().findViewById<View>(R.id.ibBack).performClick()
        assertEquals(SharedOrderSearchActivity::class.java.name, started().component?.className)
    }

    @Test
    fun reserveSettings_openTheAppletsAppointmentSettings() {
        host(ReserveSettingFragment()).findViewById<View>(R.id.flAppointmentTimeSetting).performClick()
        // Moves the looper's clock 400 ms on, so a start the click delayed by up to that much has
        // run before started reads it.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        val intent = started()
        assertEquals(AppletActivity::class.java.name, intent.component?.className)
        // The default is 0 here, so a 1 shows the click set the extra.
        assertEquals(1, intent.getIntExtra("auto_to_appointment_order", 0))
    }

    @Test
    fun shareOrderSettings_showThePermissionRow() {
        val screen = host(ShareOrderSettingFragment())
        screen.findViewById<View>(R.id.flPermissionManagement).performClick()
        // Only checks that this text appears somewhere in the window after the click.
        assertTrue(texts(screen.window.decorView).contains("权限管理"))
    }

    @Test
    fun orderRow_opensItsRemarks() {
        // One order with two note_b entries, one with an empty clerk_name. Both remarks must still
        // be listed, in served order.
        server.put(
            "api/v1/order/list",
            """{"list":[{"order_id":"O1","order_type":1,"order_status":10,"plate_no":"粤B12345",
                 "note_b":[{"remark":"客户要求洗车","clerk_name":"小李"},{"remark":"钥匙在前台","clerk_name":""}]}],
               "page":1,"total_page":1}"""
        )
        val fragment = OrderListFragment().apply {
            arguments = bundleOf("order_type" to arrayListOf(1), "order_query_status" to OrderQueryStatusEnum.RESERVE)
        }
        host(fragment)
        // Waits until the adapter holds the one served order before its row is laid out.
        waitFor { fragment.adapter.data.size == 1 }
        rows(fragment.recyclerView)[0].findViewById<View>(R.id.llNoteB).performClick()
        ShadowLooper.idleMainLooper()
        // The sheet is looked up among the fragment's child fragments, and single fails if there
        // is none or more than one.
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<OrderRemarkDialog>().single()
        val remarks = rows(sheet.requireView().findViewById(R.id.rv)).map { it.findViewById<TextView>(R.id.tvRemark).text.toString() }
        assertEquals(listOf("客户要求洗车", "钥匙在前台"), remarks)
    }

    @Test
    fun appointmentCancel_sendsTheReasonPicked() {
        server.put("api/v1/reserve/detail", """{"contact_name":"王先生","status":1,"vehicle":{"plate_no":"粤B12345"}}""")
        val intent = android.content.Intent(app, ReserveDetailsActivity::class.java).putExtra("id", 8)
        val screen = open(ReserveDetailsActivity::class.java, intent)
        waitFor { server.requests("api/v1/reserve/detail").isNotEmpty() }
        screen.findViewById<View>(R.id.btnCancel).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ChooseReasonDialog>().single().requireView()
        // Confirming before any reason is picked must send no cancel request.
        sheet.findViewById<Button>(R.id.btnConfirm).performClick()
        assertTrue(server.requests("api/v1/reserve/cancel").isEmpty())
        // Picks the second reason row. Its text is what the body must carry.
        rows(sheet.findViewById(R.id.rvReason))[1].performClick()
        // Puts two seconds of clock time between the first confirm and the second.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        sheet.findViewById<Button>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/reserve/cancel").isNotEmpty() }
        val body = org.json.JSONObject(server.requests("api/v1/reserve/cancel").single().body)
        // The id comes from the extra 8 given to the detail screen, and cancel_remark is the
        // picked row's text.
        assertEquals(listOf(8, "客户自愿取消"), listOf(body.getInt("id"), body.getString("cancel_remark")))
    }

    @Test
    fun photoUpload_showsTheExamplePhotos() {
        OrderRouter.toUploadPhoto("O7", 7, "粤B12345", "地下二层", "A-01").navigateContext(app)
        // The router's intent is replayed into open, so the page runs with the extras
        // toUploadPhoto set.
        val screen = open(UploadPhotoActivity::class.java, started())
        screen.findViewById<View>(R.id.viewExamplePhoto).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ExampleDialog>().single()
        val titles = rows(sheet.requireView().findViewById(R.id.rvExample)).map { it.findViewById<TextView>(R.id.tvExampleTitle).text.toString() }
        // One title per row, and the order must match.
        assertEquals(listOf("左前45°", "右前45°", "右后45°", "左后45°"), titles)
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Called only for its effect; the returned server is not kept.
            ServerStandIn.shared()
        }
    }
}
