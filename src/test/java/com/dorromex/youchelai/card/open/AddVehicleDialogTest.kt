/*
 * Drives the plate keyboard dialog through its three openers: CardRouter.choosePlates,
 * CardServiceImpl.inputPlateNo and CardServiceImpl.choosePlateNo. Each time it finds the shown
 * AddVehicleDialog on a bare host activity and fills its province and number views directly. A
 * plate that is handed back lands in a list through the opener's callback, and refusals are read
 * back as the latest toast. The first test depends on the order of its steps: the province is
 * still empty at the first tap, and the button's tap guard is waited out before each later tap.
 */
package com.dorromex.youchelai.card.open

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.provider.CardServiceImpl
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.common.TestHostActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The plate keyboard dialog (add a vehicle to a card; the h5 page's plate input): a plate needs
 * its province, a plate already on the list is refused, a new one is handed back.
 */
@RunWith(RobolectricTestRunner::class)
class AddVehicleDialogTest : ServedTest() {
    /** The app's toasts are a custom text view (ToastUtil). */
    private fun lastToast(): String? {
        // Runs the posted work first, so a toast shown from a click is there before it is read.
        ShadowLooper.idleMainLooper()
        // Null means no toast has been shown in this test; the web-page and reception tests rely
        // on that to prove no success toast was posted.
        val view = ShadowToast.getLatestToast()?.view ?: return null
        // The toast's view is either the text view itself or a group whose first child is the
        // text; any other layout fails the cast.
        return (view as? TextView ?: (view as ViewGroup).getChildAt(0) as TextView).text.toString()
    }

    @Test
    fun refusesAMissingProvinceAndAPlateOnTheList_andHandsBackANewPlate() {
        val host = open(TestHostActivity::class.java)
        val added = mutableListOf<String>()
        // The list already holds 川A12345, so province 川 with number A12345 later counts as a plate
        // on the list.
        CardRouter.choosePlates(host, arrayListOf("川A12345", "川B67890"), { added += it })
        ShadowLooper.idleMainLooper()
        val view = host.shown<AddVehicleDialog>().requireView()
        val province = view.findViewById<TextView>(R.id.tvProvince)
        val number = view.findViewById<EditText>(R.id.etPlateNumber)
        val add = view.findViewById<TextView>(R.id.btnAdd)

        // no signed-in shop, so no province is filled in
        number.setText("A12345")
        // First tap: the province view is still empty, which the dialog answers with 请输入车牌号.
        add.performClick()
        assertEquals("请输入车牌号", lastToast())

        province.text = "川"
        // the add button takes one tap in half a second
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        add.performClick()
        // 川 + A12345 gives 川A12345, already on the list, so it is refused and nothing reaches the
        // callback.
        assertEquals("该车辆已添加", lastToast())
        assertTrue(added.isEmpty())

        number.setText("C24680")
        // The delete button for the number shows once the number field has text.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ibDeletePlateNumber).visibility)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        add.performClick()
        ShadowLooper.idleMainLooper()
        // The plate handed back is the province followed by the number: 川 + C24680 = 川C24680.
        assertEquals(listOf("川C24680"), added)
    }

    @Test
    fun theWebPagesPlateInput_handsThePlateBackWithoutItsOwnSuccessToast() {
        val host = open(TestHostActivity::class.java)
        val added = mutableListOf<String>()
        // An empty existing list, so no plate can be refused as already added.
        CardServiceImpl().inputPlateNo(host, arrayListOf()) { added += it }
        ShadowLooper.idleMainLooper()
        val view = host.shown<AddVehicleDialog>().requireView()
        view.findViewById<TextView>(R.id.tvProvince).text = "粤"
        view.findViewById<EditText>(R.id.etPlateNumber).setText("B12345")
        view.findViewById<TextView>(R.id.btnAdd).performClick()

        // Checked without idling first, so the callback runs within the click itself; lastToast
        // then idles and still finds no toast.
        assertEquals(listOf("粤B12345"), added)
        assertEquals(null, lastToast())
    }

    @Test
    fun theReceptionFlowsPlateChange_offersModify_andHandsThePlateBack() {
        val host = open(TestHostActivity::class.java)
        val chosen = mutableListOf<String>()
        // With isAll = true, the dialog's button reads 修改 instead of its add label, yet it hands
        // the plate back the same way.
        CardServiceImpl().choosePlateNo(host, arrayListOf(), isAll = true) { chosen += it }
        ShadowLooper.idleMainLooper()
        val view = host.shown<AddVehicleDialog>().requireView()
        val modify = view.findViewById<TextView>(R.id.btnAdd)
        assertEquals("修改", modify.text.toString())
        view.findViewById<TextView>(R.id.tvProvince).text = "川"
        view.findViewById<EditText>(R.id.etPlateNumber).setText("D13579")
        modify.performClick()

        assertEquals(listOf("川D13579"), chosen)
        assertEquals(null, lastToast())
    }
}
