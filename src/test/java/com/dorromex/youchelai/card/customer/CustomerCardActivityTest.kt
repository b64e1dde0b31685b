/*
 * Opens CustomerCardActivity by intent with customer id 7 and a phone number, after queuing a
 * two-card list and a member record whose status each test picks. From the same id and phone the
 * page sends two requests: customerCards and member/info. It fills rvCard and rvMember separately.
 * The member row is listed for status 1 and left out for status 2, while the view model's
 * memberInfo still holds the record.
 */
package com.dorromex.youchelai.card.customer

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.customer.home.CustomerHomeActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * One customer's cards as a page (the activity's class; nothing in the app opens it): the cards of
 * the customer's id and phone, the customer's member row above them when the customer is a member
 * now (status 1), and a tap on that row opening the customer's detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerCardActivityTest : ServedTest() {
    companion object {
        /** The stand-in's URL is set before the app's Application picks the server. */
        @JvmStatic
        @BeforeClass
        fun serve() {
            ServerStandIn.shared()
        }
    }

    /**
     * Both replies are queued before opening, since the page asks for both as it starts;
     * memberStatus goes straight into the member JSON.
     */
    private fun openPage(memberStatus: Int): CustomerCardActivity {
        server.put(
            "api/v1/card/customerCards",
            """{"page":1,"total_page":1,"list":[{"card_no":"C1","type":1,"title":"洗车10次卡"},{"card_no":"C2","type":2,"title":"储值1000"}]}"""
        )
        server.put(
            "api/v1/member/info",
            """{"id":5,"name":"张三","phone":"13800000000","plate_no":"川A12345","level_name":"金卡","score":120,"status":$memberStatus}"""
        )
        return open(
            CustomerCardActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), CustomerCardActivity::class.java)
                .putExtra("id", 7)
                .putExtra("customer_phone", "13800000000")
        )
    }

    @Test
    fun listsTheCustomersCards_withTheMemberRow_whichOpensTheCustomer() {
        val screen = openPage(memberStatus = 1)
        val cards = screen.findViewById<RecyclerView>(R.id.rvCard)
        val member = screen.findViewById<RecyclerView>(R.id.rvMember)
        // The two lists fill independently, so the wait covers both.
        waitFor { (cards.adapter?.itemCount ?: 0) >= 2 && (member.adapter?.itemCount ?: 0) == 1 }

        val request = server.requests("api/v1/card/customerCards").first()
        assertEquals(listOf("7", "13800000000"), listOf(request.param("id"), request.param("phone")))
        val asked = server.requests("api/v1/member/info").single()
        // The same id and phone, but the id is sent under the key customer_id rather than id.
        assertEquals(listOf("7", "13800000000"), listOf(asked.param("customer_id"), asked.param("phone")))
        layOut(cards, 1920)
        assertEquals(
            listOf("洗车10次卡", "储值1000"),
            (0..1).map { cards.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString() }
        )
        layOut(member, 400)
        val row = member.findViewHolderForAdapterPosition(0)!!.itemView
        // The first line joins name, phone and plate with two spaces; the second joins level, the
        // score 120 as 120积分 and 永久有效 with " · ".
        assertEquals(listOf("张三  13800000000  川A12345", "金卡 · 120积分 · 永久有效"), texts(row))

        row.performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(CustomerHomeActivity::class.java.name, opened.component?.className)
        // The detail receives the customer id 7, not the member record's id 5.
        assertEquals(7, opened.getIntExtra("customer_id", 0))
    }

    @Test
    fun aCustomerWhoIsNoMemberNowGetsNoMemberRow() {
        val screen = openPage(memberStatus = 2)
        val cards = screen.findViewById<RecyclerView>(R.id.rvCard)
        // Waiting on memberInfo as well ensures the member reply was handled before the empty row
        // list is checked.
        waitFor { (cards.adapter?.itemCount ?: 0) >= 2 && screen.viewModel.memberInfo.value != null }
        assertEquals(2, screen.viewModel.memberInfo.value?.status)
        // The status 2 record stays in the view model but is not listed.
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.rvMember).adapter?.itemCount)
    }
}
