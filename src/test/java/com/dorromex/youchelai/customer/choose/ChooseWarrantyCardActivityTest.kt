/*
 * Opens the warranty card chooser against replies put on the test server, checks what it lists,
 * and catches the card handed back through CustomerEvent.selectedWarrantyCardEvent. A reply with
 * state 1 fills the adapter. A reply with state 0 leaves it empty even though the list holds a
 * card.
 */
package com.dorromex.youchelai.customer.choose

import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.WarrantyCardConfigListEntity
import com.dorromex.youchelai.customer.event.CustomerEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The warranty card chooser lists the served cards and hands back the one tapped; with warranty
 * cards switched off it lists nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseWarrantyCardActivityTest : ServedTest() {
    @Test
    fun theServedCards_areListed_andTheTappedOneIsHandedBack() {
        // The first card has two services, and the second service has an empty item_name, to check
        // the label both with and without an item.
        server.put(
            "api/v1/warrantyCard/config",
            """{"state":1,"list":[
               {"name":"漆面质保","desc":"三年","service":[{"c3_name":"洗车","item_name":"精洗"},{"c3_name":"镀晶","item_name":""}]},
               {"name":"隐形车衣","desc":"五年","service":[]}]}"""
        )
        val activity = open(ChooseWarrantyCardActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rvWarrantyCard)
        val adapter = list.adapter as ChooseWarrantyAdapter
        waitFor { adapter.data.size == 2 }
        assertEquals(listOf("漆面质保", "隐形车衣"), adapter.data.map { it.name })
        // Each label is "c3_name | item_name", or only c3_name when the item is empty, and the
        // labels are joined with "、"; this gives "洗车 | 精洗" and "镀晶".
        assertEquals("服务：洗车 | 精洗、镀晶", "服务：${adapter.data[0].service.joinToString("、") { ChooseWarrantyAdapter.formatServiceLabel(it) }}")

        assertFalse(activity.isFinishing)
        var chosen: WarrantyCardConfigListEntity? = null
        // The observer is set before the tap so the handed-back card is not missed.
        activity.observe(CustomerEvent.selectedWarrantyCardEvent) { chosen = it }
        list.measure(0, 0)
        // Measuring and laying out the list creates the row view holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { chosen != null }
        assertEquals("隐形车衣", chosen?.name)
        // Handing a card back also finishes the chooser.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun switchedOff_listsNothing() {
        server.put("api/v1/warrantyCard/config", """{"state":0,"list":[{"name":"漆面质保","desc":"","service":[]}]}""")
        val activity = open(ChooseWarrantyCardActivity::class.java)
        // First waits until the config request has been made, so the empty list below comes after
        // the reply and not before the load.
        waitFor { server.requests("api/v1/warrantyCard/config").isNotEmpty() }
        // The condition never holds, so the wait runs to its limit of 20, which gives a late fill
        // of the list time to show before the count is checked.
        waitFor(20) { false }
        assertEquals(0, (activity.findViewById<RecyclerView>(R.id.rvWarrantyCard).adapter as ChooseWarrantyAdapter).data.size)
    }
}
