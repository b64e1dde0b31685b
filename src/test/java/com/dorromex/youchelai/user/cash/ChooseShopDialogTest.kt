/*
 * Exercises the shop chooser without a server, since the shops are passed in. setUp points AppUtil
 * and Utils at the application context before any dialog is built, and tearDown empties
 * ActivityStack so a host from this test does not linger into the next. The test opens the chooser
 * for single choice, moves the mark from the first shop to the second, and checks the whole list
 * handed to the callback.
 */
package com.dorromex.youchelai.user.cash

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.user.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The shop chooser the account, attendance, comment and tire screens open through RouterProvider.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseShopDialogTest {
    @Before
    fun setUp() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        Utils.init(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        ActivityStack.activities.clear()
    }

    @Test
    fun singleChoice_tappingAnotherShopMovesTheMark_andConfirmHandsBackEveryShop() {
        val controller = Robolectric.buildActivity(TestHostActivity::class.java).setup()
        val host = controller.get()
        val shops = arrayListOf(
            ShopInfoEntity(sid = 1, shopName = "总店", isSelected = true),
            ShopInfoEntity(sid = 2, shopName = "城南店")
        )
        var confirmed: List<ShopInfoEntity>? = null
        // Opened for single choice: ticking shop 2 must clear the tick on shop 1, as the result
        // below shows.
        RouterProvider.chooseShops(host, shops, false) { confirmed = it }
        ShadowLooper.idleMainLooper()

        val root = host.shown<ChooseShopDialog>().requireView()
        val list = root.findViewById<RecyclerView>(R.id.rvShop)
        // The list is measured and laid out by hand to bind its rows; before that
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        assertEquals("城南店", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvShopName).text.toString())

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        root.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()

        // Every passed shop comes back with its flag, not only the chosen one: shop 1 turns false
        // and shop 2 true.
        assertEquals(listOf(1 to false, 2 to true), confirmed!!.map { it.sid to it.isSelected })
        // Driving the controller through destroy tears the host down within the test.
        controller.pause().stop().destroy()
    }
}
