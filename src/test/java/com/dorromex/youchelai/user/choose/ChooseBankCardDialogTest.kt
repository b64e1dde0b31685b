/*
 * Checks the bank card chooser against served responses. setUp readies the context, the cache and
 * the network before any request, and tearDown clears the activity stack and the served responses
 * so the next test starts empty. The test serves two cards, opens the chooser with card 2 as the
 * current one, polls until the list fills, then checks the tick marks and taps the first row.
 */
package com.dorromex.youchelai.user.choose

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.entity.BankCardEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The bank card chooser the withdrawal screens open through RouterProvider: the account's cards
 * from the server, the one passed in checked, the tapped one handed back.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseBankCardDialogTest {
    /**
     * One server object is held for the test's life; responses are put per test and reset in
     * tearDown.
     */
    private val server = ServerStandIn.shared()

    @Before
    fun setUp() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        Utils.init(ApplicationProvider.getApplicationContext())
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
        // Runs before any dialog opens, so the chooser's card request finds the network ready.
        HttpTool.initNetwork()
    }

    @After
    fun tearDown() {
        ActivityStack.activities.clear()
        server.reset()
    }

    @Test
    fun listsTheCards_withThePassedCardChecked_andHandsBackTheTappedOne() {
        server.put(
            "api/v1/bankCard/list",
            """[{"id":1,"bank_name":"工商银行","bank_card_no":"6222000011112222"},{"id":2,"bank_name":"建设银行","bank_card_no":"6217000033334444"}]"""
        )
        val controller = Robolectric.buildActivity(TestHostActivity::class.java).setup()
        val host = controller.get()
        var picked: BankCardEntity? = null
        // Only the id of the passed card is set, since the id alone decides which row comes up
        // ticked.
        RouterProvider.chooseBankCard(host, BankCardEntity(id = 2)) { picked = it }
        ShadowLooper.idleMainLooper()

        val list = host.shown<ChooseBankCardDialog>().requireView().findViewById<RecyclerView>(R.id.rvCards)
        // Polls up to 40 times at 50 ms, about two seconds, while the served answer arrives and
        // the main looper delivers it; return@repeat skips only one pass, so once the list fills
        // the remaining passes do nothing.
        repeat(40) {
            if ((list.adapter?.itemCount ?: 0) > 0) return@repeat
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        // Reads each laid-out row's tick in order: row 0 is card 1, row 1 is card 2.
        val checked = (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.ivSelected).visibility == View.VISIBLE }
        assertEquals(listOf(false, true), checked)
        // Two children confirm both served cards were laid out, not only the ticked one.
        assertEquals(2, list.childCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(1, picked?.id)
        // Picking a card leaves the host open.
        assertFalse(host.isFinishing)
        controller.pause().stop().destroy()
    }

}
