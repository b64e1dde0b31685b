/*
 * Checks four entry points of the vehicle operation screens against the shared served endpoints.
 * The activity test starts VehicleOperationActivity with a plate and the ORDER kind. It expects
 * the activity to host an OrderListFragment that requests that plate's orders. The other three
 * call VehicleRouter helpers on a plain TestHostActivity and find the dialog they add in its
 * fragment manager. After each call and each click they idle the main looper, so the fragment
 * transactions that show and dismiss dialogs have run before the checks.
 */
package com.dorromex.youchelai.vehicle.operation

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.list.OrderListFragment
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.call.CallVehicleDriverDialog
import com.dorromex.youchelai.vehicle.constant.VehicleOperationType
import com.dorromex.youchelai.vehicle.route.VehicleRouter
import com.dorromex.youchelai.vehicle.choose.ChooseVehicleGroupDialog
import com.dorromex.youchelai.vehicle.entity.VehicleGroupEntity
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A vehicle's operation page opened for its orders (the plate as "plate_no", the kind as
 * "operation_type"), and its "联系客户" sheet: the contacts' numbers, or a note when there are none;
 * its group picker (also the vehicle detail's) and its instructions sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleOperationActivityTest : ServedTest() {
    @Test
    fun orderOperation_showsTheVehiclesOrders_withoutTheMoreMenu() {
        server.put(
            "api/v1/order/list",
            """{"list":[
                 {"order_id":"O1","order_type":1,"order_status":10,"plate_no":"粤B12345","services":[{"name":"洗车"}]},
                 {"order_id":"O2","order_type":1,"order_status":10,"plate_no":"粤B12345","services":[]}],
               "page":1,"total_page":1}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleOperationActivity::class.java)
            .putExtra("plate_no", "粤B12345")
            .putExtra("operation_type", VehicleOperationType.ORDER)
        val activity = open(VehicleOperationActivity::class.java, intent)
        // Waits only for the request here; the listed orders are checked last.
        waitFor { server.requests("api/v1/order/list").isNotEmpty() }

        assertEquals("粤B12345", server.requests("api/v1/order/list").last().param("plate_no"))
        // The more-menu is hidden for the ORDER kind.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rightMenu).visibility)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
        assertTrue(fragment is OrderListFragment)
        // Both served orders are expected in the adapter, including the one with an empty services
        // list.
        waitFor { (fragment as OrderListFragment).adapter.data.size == 2 }
    }

    @Test
    fun contactCustomer_listsTheNumbers_orSaysThereAreNone() {
        server.put(
            "api/v1/vehicle/contacts",
            """[{"name":"张三","nickName":"","phone":"13800138000"},{"name":"李四","nickName":"老李","phone":"13900139000"}]"""
        )
        val host = open(TestHostActivity::class.java)
        // contactCustomer fetches the plate's contacts, and the sheet appears only after that, so
        // the test polls for it.
        VehicleRouter.contactCustomer(host, "粤B12345")
        waitFor { host.supportFragmentManager.fragments.any { it is CallVehicleDriverDialog } }
        val dialog = host.supportFragmentManager.fragments.first { it is CallVehicleDriverDialog } as CallVehicleDriverDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvPhone)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals("粤B12345", server.requests("api/v1/vehicle/contacts").last().param("plate_no"))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        fun row(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        // A non-empty nickName is shown in place of the name: 张三 has none, while 李四 shows as 老李.
        assertEquals(listOf("张三", "老李"), listOf(row(0, R.id.tvContactName), row(1, R.id.tvContactName)))
        // Numbers are shown in groups of 3, 4 and 4 separated by spaces.
        assertEquals("138 0013 8000", row(0, R.id.tvContactPhone))

        // An empty list for another plate is expected to give the no-contacts toast rather than a
        // sheet.
        server.put("api/v1/vehicle/contacts", "[]")
        VehicleRouter.contactCustomer(host, "粤A00001")
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("暂无联系人电话", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
    }

    @Test
    fun theGroupPicker_marksTheCurrentGroup_andHandsBackThePickedOne() {
        val host = open(TestHostActivity::class.java)
        var picked: VehicleGroupEntity? = null
        // The current group name 老客户 is expected to mark its row as selected; the callback keeps
        // whatever group is handed back.
        VehicleRouter.showGroupSelectDialog(host, "老客户", arrayListOf(VehicleGroupEntity(3, "老客户"), VehicleGroupEntity(5, "车队"))) { picked = it }
        ShadowLooper.idleMainLooper()
        val view = host.shown<ChooseVehicleGroupDialog>().requireView()
        assertEquals("更换分组", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.rvGroups)
        layOut(list, 1000)
        // Rows are read as the list's children after layout, in adapter order.
        assertEquals(listOf(true, false), (0..1).map { list.getChildAt(it).findViewById<View>(R.id.ivChecked).isSelected })

        // Picks 车队 and then confirms; the callback is expected to receive id 5, and the dialog is
        // expected to be gone.
        list.getChildAt(1).performClick()
        view.findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(5, picked?.id)
        assertTrue(host.supportFragmentManager.fragments.none { it is ChooseVehicleGroupDialog })
    }

    @Test
    fun theInstructions_showTheirTitleAndText_untilConfirmed() {
        val host = open(TestHostActivity::class.java)
        // The helper takes string resource ids for both the title and the body.
        VehicleRouter.showOperationInstruction(host, R.string.vehicle_inspect_instruction_title, R.string.vehicle_inspect_instruction_content)
        ShadowLooper.idleMainLooper()
        val view = host.shown<VehicleOperationInstructionDialog>().requireView()
        assertEquals("精检说明", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The body is compared with the resource's own text rather than a literal.
        assertEquals(host.getString(R.string.vehicle_inspect_instruction_content), view.findViewById<TextView>(R.id.tvContent).text.toString())

        // Confirming is expected to dismiss the instructions sheet.
        view.findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(host.supportFragmentManager.fragments.none { it is VehicleOperationInstructionDialog })
    }
}
