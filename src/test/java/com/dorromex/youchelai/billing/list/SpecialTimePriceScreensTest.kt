/*
 * Covers the special-time price list and its editor against the test server. The list screen is
 * opened for shop 5, and its first request asks for status 0. Each served entry becomes a row
 * showing its time, float and services, and a confirmed delete sends that entry's id and drops its
 * row. The editor is opened with an entity and an id, and sends nothing while the float value is
 * empty. After a save it posts BillingEvent.specialTimePriceChangedEvent, which the test counts.
 */
package com.dorromex.youchelai.billing.list

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.SpecialTimePriceEntity
import com.dorromex.youchelai.billing.event.BillingEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Special-time prices of a shop: the list of one status page, and editing one entry, which is
 * saved only with a time, a float value and services.
 */
@RunWith(RobolectricTestRunner::class)
class SpecialTimePriceScreensTest : ServedTest() {
    @Test
    fun theListShowsTheShopsEntries_withTheirTimeFloatAndServices() {
        server.put(
            "api/v1/specialTimePrice/list",
            """{"page":1,"total_page":1,"list":[
              {"id":3,"status":0,"float_type":1,"float_value":10,"time_type":{"weekend":1},
               "services":[{"c3_id":9,"c3_name":"洗车","items":[{"item_id":1,"item_name":"精洗"}]}]},
              {"id":4,"status":0,"float_type":0,"float_value":20,"time_type":{"holiday":1},
               "services":[{"c3_id":8,"c3_name":"打蜡","commodity":1}]}]}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), SpecialTimePriceActivity::class.java).putExtra("shop", 5)
        val activity = open(SpecialTimePriceActivity::class.java, intent)
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        waitFor { ((list()?.adapter as? SpecialTimePriceAdapter)?.data?.size ?: 0) == 2 }

        val sent = server.requests("api/v1/specialTimePrice/list").first()
        assertEquals("5", sent.param("shop"))
        assertEquals("0", sent.param("status"))
        val rv = list()!!
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 1920)
        // Lays the list out at 1080 by up to 1920 pixels so its rows are created. Only children
        // holding a time view are kept, so no other kind of child is read as an entry.
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvSpecialTime) != null }
        assertEquals(listOf("周末", "法定节假日"), rows.map { it.findViewById<TextView>(R.id.tvSpecialTime).text.toString() })
        // float_type 1 with value 10 is shown as "价格下浮10%", and float_type 0 with value 20 as
        // "价格上浮20%".
        assertEquals(listOf("价格下浮10%", "价格上浮20%"), rows.map { it.findViewById<TextView>(R.id.tvFloat).text.toString() })
        // A service lists its items' names in brackets. A service marked commodity 1 shows "[商品]"
        // instead.
        assertEquals(listOf("洗车[精洗]", "打蜡[商品]"), rows.map { it.findViewById<TextView>(R.id.tvServices).text.toString() })
    }

    @Test
    fun editingSavesTheEntryWithItsId_butNotWithoutAFloatValue() {
        server.put("api/v1/specialTimePrice/save", "\"ok\"")
        // The entity is built without a float_value, and the first save below is expected to send
        // nothing.
        val entity = SpecialTimePriceEntity(
            shop = 5,
            floatType = 1,
            timeType = SpecialTimePriceEntity.TimeTypeEntity(weekend = 1),
            services = arrayListOf(SpecialTimePriceEntity.ServiceEntity(c3Id = 9, c3Name = "洗车"))
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), EditSpecialTimePriceActivity::class.java)
            .putExtra("special_time_price", entity)
            .putExtra("id", 3)
        val activity = open(EditSpecialTimePriceActivity::class.java, intent)
        var changed = 0
        // Counts every posted change event, and the test waits for one as the sign that the save
        // completed.
        BillingEvent.specialTimePriceChangedEvent.observeForever { changed++ }
        assertEquals("周末", activity.findViewById<TextView>(R.id.tvTime).text.toString())
        assertEquals("洗车", activity.findViewById<TextView>(R.id.tvServices).text.toString())

        activity.findViewById<View>(R.id.btnSave).performClick()
        // Gives queued work a second to run before checking that nothing was sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(server.requests("api/v1/specialTimePrice/save").isEmpty())

        activity.findViewById<EditText>(R.id.etPrice).setText("15")
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { changed > 0 }

        val body = server.requests("api/v1/specialTimePrice/save").single().body
        // The body is checked as JSON text for the id from the extra, the typed value 15 and the
        // service's c3_id 9. Passing the body as the assertion message shows it on failure.
        assertTrue(body, body.contains("\"id\":3") && body.contains("\"float_value\":15") && body.contains("\"c3_id\":9"))
    }
    @Test
    fun aDeleteConfirmed_asksTheServerToDeleteThatEntry_andTakesItsRowAway() {
        server.put(
            "api/v1/specialTimePrice/list",
            """{"page":1,"total_page":1,"list":[
              {"id":3,"status":0,"float_type":1,"float_value":10,"time_type":{"weekend":1},"services":[]},
              {"id":4,"status":0,"float_type":0,"float_value":20,"time_type":{"holiday":1},"services":[]}]}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), SpecialTimePriceActivity::class.java).putExtra("shop", 5)
        val activity = open(SpecialTimePriceActivity::class.java, intent)
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        waitFor { (list()?.adapter?.itemCount ?: 0) == 2 }
        layOut(list(), 1920)

        // Adapter position 1 holds the entry with id 4.
        list().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ibDelete).performClick()
        // Searches the activity's fragments and their child fragments for the confirmation prompt,
        // so it is found at either level.
        fun prompts() = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<com.dorromex.youchelai.common.dialog.PromptDialog>()
        waitFor { prompts().isNotEmpty() }
        prompts().single().requireView().findViewById<View>(com.dorromex.youchelai.common.R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/specialTimePrice/delete").isNotEmpty() }

        assertEquals("4", server.requests("api/v1/specialTimePrice/delete").single().param("id"))
        // After the server call, the adapter keeps only the entry with id 3.
        assertEquals(listOf(3), (list().adapter as SpecialTimePriceAdapter).data.map { it.id })
    }
}
