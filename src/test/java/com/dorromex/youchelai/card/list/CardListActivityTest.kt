/*
 * Opens CardListActivity for card type 1 under the app's own Application class. It checks the card
 * tab's list and request first, then moves to the order tab. There it toggles the filter panel,
 * sends two picked states, and finally confirms a purchase time that has only its end set. The
 * shared server must be up before the Application starts, which the class-level hook ensures.
 * Request counts taken before each confirm are what let the test tell new requests from earlier
 * ones.
 */
package com.dorromex.youchelai.card.list

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.shop.ShopCardFragment
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.ServerStandIn
import java.util.concurrent.TimeUnit

/**
 * The card list of one type with its order tab (the activity's class; nothing in the app opens
 * it): the type's cards (卡项) first; on the order tab the filter sends the picked card states,
 * and a purchase time with only its end picked is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardListActivityTest : ServedTest() {
    companion object {
        /** The stand-in's URL is set before the app's Application picks the server. */
        @JvmStatic
        @BeforeClass
        fun serve() {
            ServerStandIn.shared()
        }
    }

    @Test
    fun listsTheCardsOfTheType_andFiltersTheOrdersByThePickedStates() {
        // Both endpoints are stubbed up front, because the order tab loads only later in the same
        // test.
        server.put(
            "api/v1/card/configList",
            """{"page":1,"total_page":1,"list":[{"id":21,"title":"洗车10次卡"},{"id":22,"title":"保养套餐卡"}]}"""
        )
        server.put(
            "api/v1/card/orders",
            """{"page":1,"total_page":1,"total":2,"list":[{"card_no":"O1","title":"洗车卡"},{"card_no":"O2","title":"保养卡"}]}"""
        )
        val screen = open(
            CardListActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), CardListActivity::class.java).putExtra("card_type", 1)
        )
        val page = screen.binding
        // Type 1 is expected to show the title 套餐卡.
        assertEquals("套餐卡", page.tvTitle.text.toString())
        // single() fails unless exactly one ShopCardFragment is attached, so the card tab must be
        // the only one of its kind at start.
        val cards = screen.supportFragmentManager.fragments.filterIsInstance<ShopCardFragment>().single()
        val list = cards.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows arrive only after the response is parsed, so the count is polled; the null adapter
        // counts as 0.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        assertEquals("1", server.requests("api/v1/card/configList").first().param("card_type"))
        // Without a layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition below would return null.
        layOut(list, 1920)
        assertEquals(
            listOf("洗车10次卡", "保养套餐卡"),
            (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString() }
        )

        // Switching to the order tab is what sends the first orders request, which the next line
        // waits for.
        page.rbOrder.performClick()
        waitFor { server.requests("api/v1/card/orders").isNotEmpty() }
        assertEquals("1", server.requests("api/v1/card/orders").first().param("card_type"))
        val filter = page.includeFilter.root
        val tab = page.tabOrder
        // Two taps on the order tab end with the panel shown: the first leaves it gone, the second
        // visible.
        tab.performClick()
        assertEquals(View.GONE, filter.visibility)
        tab.performClick()
        assertEquals(View.VISIBLE, filter.visibility)

        // The two picked buttons are expected to go out as the single states value "1,3",
        // comma-joined in that order.
        page.includeFilter.btnUnused.performClick()
        page.includeFilter.btnExpired.performClick()
        // The count taken before confirming lets the wait below find the request the filter sends,
        // not the earlier tab load.
        val asked = server.requests("api/v1/card/orders").size
        page.includeFilter.btnPositive.performClick()
        waitFor { server.requests("api/v1/card/orders").size > asked }
        val filtered = server.requests("api/v1/card/orders").last()
        // With no purchase time picked, both time bounds go out as "0".
        assertEquals(listOf("1,3", "0", "0"), listOf(filtered.param("states"), filtered.param("purchase_time_begin"), filtered.param("purchase_time_end")))
        // A second of main-looper time lets delayed work run, and only after it is the panel
        // expected to be hidden.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, filter.visibility)

        // Only the end of the purchase time picked: refused, the panel stays and nothing is asked.
        tab.performClick()
        // The end-time field opens a TimePickerDialog, and idling lets its fragment transaction
        // finish so single() below finds it.
        page.includeFilter.tvEndTime.performClick()
        ShadowLooper.idleMainLooper()
        // Confirming the picker unchanged is enough to fill the end time.
        screen.supportFragmentManager.fragments.filterIsInstance<TimePickerDialog>().single().binding.buttons.btnPositive.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(page.includeFilter.tvEndTime.text.isNotEmpty())
        // The count before confirming shows that the refused filter sends no request at all.
        val before = server.requests("api/v1/card/orders").size
        page.includeFilter.btnPositive.performClick()
        ShadowLooper.idleMainLooper()
        // The toast's view is read as a TextView; any other view type gives null and fails the
        // check.
        assertEquals("请选择起始时间", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertEquals(View.VISIBLE, filter.visibility)
        assertEquals(before, server.requests("api/v1/card/orders").size)
    }
}
