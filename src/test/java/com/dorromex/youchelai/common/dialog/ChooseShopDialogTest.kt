/*
 * Shows ChooseShopDialog on a host with selected_sid 2 and a listener, serves two shops, and
 * checks the rows and the choice. The list must put the 全部员工 row before the served shops, so
 * adapter position 1 is the first served shop. Tapping it hands the listener id 1 rather than the
 * preselected 2. The single shop-list request is checked for type "0".
 */
package com.dorromex.youchelai.common.dialog

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The shop chooser loads the merchant's shops from the server (the stand-in here) and marks the
 * one the screen passed in.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseShopDialogTest : ServedTest() {
    @Test
    fun chooseShop_listsEveryoneFirstThenTheShops_andTappingAnotherShopChoosesIt() {
        server.put("api/v1/shop/list", """[{"id":1,"name":"总店"},{"id":2,"name":"城南店"}]""")
        val host = open(TestHostActivity::class.java)
        var chosen: ShopBasicEntity? = null
        ChooseShopDialog().apply {
            arguments = bundleOf("selected_sid" to 2)
            setSelectListener { chosen = it }
        }.showDialog(host.supportFragmentManager)

        val list = host.let {
            // Lets the dialog's show commit before its view is looked up.
            ShadowLooper.idleMainLooper()
            it.shown<ChooseShopDialog>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        }
        // The answer arrives off the main thread and is handed back on it.
        repeat(40) {
            // Polls up to 40 times at 50 ms, about 2 seconds. return@repeat only ends the current
            // pass, so once rows are in, the remaining passes just re-check and return.
            if ((list.adapter?.itemCount ?: 0) > 0) return@repeat
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        // Laid out at the full 1920 so all three rows become children. Names are then read from
        // the children in order.
        list.layout(0, 0, 1080, 1920)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvShopName).text.toString() }
        assertEquals(listOf("全部员工", "总店", "城南店"), names)
        assertEquals("0", server.requests("api/v1/shop/list").single().param("type"))

        // Worked example: position 0 is 全部员工, so position 1 is 总店 with id 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, chosen?.id)
    }
}
