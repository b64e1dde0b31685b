/*
 * Exercises the staff shop picker dialog inside a plain test host activity, with the merchant's
 * shops put on the shared server. The dialog gets the member's current shops by name in
 * current_shops and ticks the loaded shops whose names match. Tapping the unticked row ticks it,
 * and the positive button hands all ticked shops to the result listener. The second test checks
 * that loading the shops leaves the host activity running.
 */
package com.dorromex.youchelai.staff.choose

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.staff.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The staff shop picker (opened by class): the merchant's shops with the member's current ones
 * ticked; a changed choice is handed back on 确定.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChooseShopsDialogTest : ServedTest() {
    @Test
    fun ticksTheCurrentShops_andHandsBackAChangedChoice() {
        server.put("api/v1/shop/list", """[{"id":3,"name":"一号店"},{"id":4,"name":"二号店"}]""")
        val host = open(TestHostActivity::class.java)
        var chosen: List<ShopInfoEntity>? = null
        val dialog = ChooseShopsDialog().apply {
            // Current shops are passed by name, not id, so 一号店 here ticks the shop served with id
            // 3.
            arguments = bundleOf("current_shops" to arrayListOf("一号店"))
            setResultListener { chosen = it }
        }
        dialog.showDialog(host.supportFragmentManager)
        waitFor { dialog.viewModel.shops.size == 2 }
        val rows = dialog.binding.recyclerView
        // Ticks follow the names: true for 一号店 and false for 二号店, in served order.
        assertEquals(listOf(true, false), dialog.viewModel.shops.map { it.isSelected })

        // The list is measured 1080 wide and at most 1920 high, then laid out, so the second row's
        // view holder exists to be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.requireDialog().findViewById<View>(R.id.btnPositive).performClick()

        // Both shops come back in served order: 3, ticked from the start, and 4, just ticked, each
        // with sid holding the served id.
        assertEquals(listOf(3, 4), chosen?.map { it.sid })
    }

    @Test
    fun theHostStaysOpenOnceTheShopsLoad() {
        server.put("api/v1/shop/list", """[{"id":3,"name":"一号店"}]""")
        val host = open(TestHostActivity::class.java)
        val dialog = ChooseShopsDialog().apply { arguments = bundleOf("current_shops" to arrayListOf("一号店")) }
        dialog.showDialog(host.supportFragmentManager)
        waitFor { dialog.viewModel.shops.size == 1 }
        // Idles the main looper after the load so anything the load posted has run before
        // isFinishing is read.
        ShadowLooper.idleMainLooper()
        assertFalse(host.isFinishing)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
