/*
 * Hosts CardOrderListFragment in TestHostActivity for card type 1 and waits until its adapter
 * holds both stubbed orders. It checks the request's type and the total text, then opens the
 * filter and taps the first and third state rows. Confirming must send the next orders request
 * with those states.
 */
package com.dorromex.youchelai.card.list

import android.view.View
import androidx.core.os.bundleOf
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * 卡订单 of one card type: the orders and their count; the filter's picked card states are sent
 * with the next load.
 */
@RunWith(RobolectricTestRunner::class)
class CardOrderListFragmentTest : ServedTest() {
    @Test
    fun listsTheOrdersOfTheType_andSendsThePickedStates() {
        server.put(
            "api/v1/card/orders",
            """{"page":1,"total_page":1,"total":2,"list":[{"card_no":"O1","title":"洗车卡"},{"card_no":"O2","title":"保养卡"}]}"""
        )
        val host = open(TestHostActivity::class.java)
        val fragment = CardOrderListFragment().apply { arguments = bundleOf("card_type" to 1) }
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        // The adapter fills only after the response arrives, so the test polls its count.
        waitFor { fragment.adapter.itemCount >= 2 }

        assertEquals("1", server.requests("api/v1/card/orders").first().param("card_type"))
        // The response's total of 2 is expected as the text 共 2 单.
        assertEquals("共 2 单", fragment.viewModel.totalText.get())

        fragment.binding.sourceToggle.performClick()
        assertEquals(View.VISIBLE, fragment.binding.filter.root.visibility)
        // measure(0, 0) passes UNSPECIFIED specs, and the layout that follows gives the state list
        // bounds so view holders exist for the taps.
        val states = fragment.binding.filter.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // 使用中 (1) and 未激活 (3)
        states.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Positions 0 and 2 are tapped and 1 is skipped, so the expected states have no middle
        // value.
        states.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        fragment.binding.filter.btnPositive.performClick()
        // The confirm's reload is only the second orders request, so the main looper is drained
        // first and the count is polled up to 2.
        ShadowLooper.idleMainLooper()
        waitFor { server.requests("api/v1/card/orders").size >= 2 }
        assertEquals("1,3", server.requests("api/v1/card/orders").last().param("states"))
    }
}
