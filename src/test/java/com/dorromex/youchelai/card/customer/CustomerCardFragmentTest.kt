/*
 * Checks the customer card tab against replies registered on ServedTest's server. show attaches
 * the fragment with the customer's id, phone and applet user. Each test registers the reply for
 * api/v1/card/customerCards before calling show, so the fragment's request finds it. The tests
 * then wait for the list or the toast and read back the request the fragment made.
 */
package com.dorromex.youchelai.card.customer

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * One customer's cards (/card/customerCard, the customer screens' card tab): asked for by the
 * customer's id, phone and applet user; a refused request shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerCardFragmentTest : ServedTest() {
    private fun show(): CustomerCardFragment {
        val host = open(TestHostActivity::class.java)
        val fragment = CustomerCardFragment().apply {
            arguments = bundleOf("id" to 7, "phone" to "13800000000", "applet_uid" to 3)
        }
        // commitNow attaches the fragment before show returns, so requireView works at once in the
        // tests.
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        return fragment
    }

    @Test
    fun listsTheCustomersCards() {
        server.put(
            "api/v1/card/customerCards",
            """{"page":1,"total_page":1,"list":[{"card_no":"C1","type":1,"title":"洗车10次卡"},{"card_no":"C2","type":2,"title":"储值1000"}]}"""
        )
        val fragment = show()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills only after the served reply comes back, so this waits until the adapter
        // holds both cards.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }

        val request = server.requests("api/v1/card/customerCards").first()
        // The int arguments 7 and 3 arrive as the query strings "7" and "3".
        assertEquals(listOf("7", "13800000000", "3"), listOf(request.param("id"), request.param("phone"), request.param("applet_uid")))
        // Without a measure and a layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(
            listOf("洗车10次卡", "储值1000"),
            (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString() }
        )
    }

    @Test
    fun aRefusedRequestShowsTheServersMessage() {
        server.putError("api/v1/card/customerCards", 400, "手机号不能为空")
        show()
        waitFor { server.requests("api/v1/card/customerCards").isNotEmpty() }
        // Idling the main looper on each check runs the posted work that shows the toast.
        waitFor { ShadowLooper.idleMainLooper(); ShadowToast.getLatestToast() != null }
        // The toast's text is read from its view, cast to a TextView.
        assertEquals("手机号不能为空", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
    }
}
