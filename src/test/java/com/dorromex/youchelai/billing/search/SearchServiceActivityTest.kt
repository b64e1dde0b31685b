/*
 * Drives the billing service search screen against the test server. Setting the search field's
 * text sends a request with the vehicle's model id and the keyword. The returned categories become
 * list rows, and tapping a row posts that row's item on BillingEvent.selectServiceEvent and closes
 * the screen. The second test covers an empty response, which shows the empty hint, and a cleared
 * field, which sends no request and leaves the list empty.
 */
package com.dorromex.youchelai.billing.search

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.ShopSearchItem
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The billing service search: typing asks the server for the vehicle model's services, the rows
 * show each third-level category with its items, and a tapped row goes back through BillingEvent.
 */
@RunWith(RobolectricTestRunner::class)
class SearchServiceActivityTest : ServedTest() {
    /**
     * Each test opens a fresh screen with the vehicle in the vehicle_info extra. Its modelId,
     * m-88, is the value the search request must carry as model_id.
     */
    private fun openSearch(): SearchServiceActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchServiceActivity::class.java)
            .putExtra("vehicle_info", TopVehicleInfoEntity(plateNo = "粤B12345", modelId = "m-88"))
        return open(SearchServiceActivity::class.java, intent)
    }

    /**
     * The list is measured at exactly 1080 wide and at most 1920 high, then laid out. This is what
     * makes the RecyclerView create its row children: until then childCount can be 0 even though
     * the adapter already holds items.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun aKeywordListsTheModelsServices_andATappedRowIsHandedBack() {
        server.put(
            "api/v1/billing/searchServices",
            """[{"icon":"","c3_name":"小保养","item":["机油","机滤"]},{"icon":"","c3_name":"大保养","item":["空滤"]}]"""
        )
        val activity = openSearch()
        val picked = mutableListOf<ShopSearchItem>()
        // The observer is registered before any typing so the event from the tapped row can't be
        // missed. observeForever needs no lifecycle owner, so the test itself can listen.
        BillingEvent.selectServiceEvent.observeForever { picked += it }

        activity.findViewById<EditText>(R.id.etSearch).setText("保养")
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        // The response holds two categories, so an adapter count of 2 means the search for 保养 has
        // been answered and bound.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }

        val sent = server.requests("api/v1/billing/searchServices").last()
        assertEquals("m-88", sent.param("model_id"))
        assertEquals("保养", sent.param("keyword"))
        list.laidOut()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("小保养", "大保养"), rows.map { it.findViewById<TextView>(R.id.tvName).text.toString() })
        // The first category's two items appear in one line, joined by a full-width bar with a
        // space on each side.
        assertEquals("机油 ｜ 机滤", rows[0].findViewById<TextView>(R.id.tvItems).text.toString())

        // Tapping the second row must hand back only 大保养 through the event and must start closing
        // the search screen.
        rows[1].performClick()
        waitFor { picked.isNotEmpty() }
        assertEquals("大保养", picked.single().c3Name)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noResultShowsTheEmptyHint_andClearingTheKeywordEmptiesTheListWithoutAsking() {
        server.put("api/v1/billing/searchServices", "[]")
        val activity = openSearch()
        val empty = activity.findViewById<View>(R.id.emptyView)

        activity.findViewById<EditText>(R.id.etSearch).setText("喷漆")
        waitFor { empty.visibility == View.VISIBLE }
        // The request count is taken after the first search has settled. Any request caused by
        // clearing the field would then raise the count checked at the end.
        val asked = server.requests("api/v1/billing/searchServices").size
        activity.findViewById<EditText>(R.id.etSearch).setText("")
        waitFor { empty.visibility == View.GONE }

        // An empty keyword empties the list locally: the request count is unchanged and the
        // adapter holds no rows.
        assertEquals(asked, server.requests("api/v1/billing/searchServices").size)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvList).adapter!!.itemCount)
    }
}
