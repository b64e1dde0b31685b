/*
 * Gets OpenedCardListFragment through ServiceLocator's ICardService, hosts it, and checks how one
 * page is split. Cards with state 1 are listed first, the state-2 card waits behind the footer,
 * and tapping the footer appends it. A second test feeds a further page straight into the view
 * model's handlePageData, bypassing the list's own paging. Its first page lists no valid card, so
 * it waits on the view model's result rather than on adapter rows. The Application class runs for
 * real here, so the server has to be up before the class starts.
 */
package com.dorromex.youchelai.card.list

import android.view.View
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.CardPageData
import com.dorromex.youchelai.card.provider.ICardService
import com.dorromex.youchelai.common.TestHostActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * A customer's opened cards as the customer option page asks for them
 * (ICardService.getCardListFragment): the valid cards first with their count, the invalid ones
 * behind the footer that counts them until it is tapped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenedCardListFragmentTest : ServedTest() {
    @Test
    fun showsTheValidCards_andTheInvalidOnesOnTap() {
        // C1 and C2 have state 1 and C3 has state 2, and C3 sits in the middle of the list so the
        // test can show how it is moved.
        server.put(
            "api/v1/card/openedList",
            """{"page":1,"total_page":1,"valid_num":2,"invalid_num":1,"list":[
                {"card_no":"C1","type":1,"title":"洗车10次卡","state":1},
                {"card_no":"C3","type":1,"title":"保养3次卡","state":2},
                {"card_no":"C2","type":1,"title":"精洗5次卡","state":1}]}"""
        )
        val host = open(TestHostActivity::class.java)
        // The cast fails if the service hands back any other fragment type.
        val fragment = ServiceLocator.getService(ICardService::class.java)!!
            .getCardListFragment("川A12345", 7, 0, 1) as OpenedCardListFragment
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        // Two rows at first means the state-2 card is held back from the adapter.
        waitFor { fragment.adapter.data.size == 2 }

        val request = server.requests("api/v1/card/openedList").first()
        // The positional arguments ("川A12345", 7, 0, 1) go out, in that order, as plate_no,
        // customer_id, applet_uid and card_type.
        assertEquals(
            listOf("川A12345", "7", "0", "1"),
            listOf("plate_no", "customer_id", "applet_uid", "card_type").map { request.param(it) }
        )
        assertEquals(listOf("洗车10次卡", "精洗5次卡"), fragment.adapter.data.map { (it as CardEntity).title })
        // The header's 2 and the footer's 1 match valid_num and invalid_num in the response.
        assertEquals("有效卡（2）", fragment.mHeader.fTvValidNum.text.toString())
        assertEquals("查看失效卡（1）", fragment.mFooter.fTvInvalidNum.text.toString())
        assertEquals(View.VISIBLE, fragment.mFooter.llExpandInvalidCard.visibility)

        fragment.mFooter.llExpandInvalidCard.performClick()
        ShadowLooper.idleMainLooper()
        // After the tap, the held-back card is appended after the valid ones, and the valid ones
        // keep their order.
        assertEquals(listOf("洗车10次卡", "精洗5次卡", "保养3次卡"), fragment.adapter.data.map { (it as CardEntity).title })
    }

    /**
     * Stubs the first page, hosts the fragment, and returns once the request has gone out and the
     * view model has published a result. This lets a caller go on even when that page adds no
     * rows.
     */
    private fun openCards(firstPage: String): OpenedCardListFragment {
        server.put("api/v1/card/openedList", firstPage)
        val host = open(TestHostActivity::class.java)
        val fragment = ServiceLocator.getService(ICardService::class.java)!!
            .getCardListFragment("川A12345", 7, 0, 1) as OpenedCardListFragment
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        waitFor { server.requests("api/v1/card/openedList").isNotEmpty() && fragment.viewModel.listResult.value != null }
        return fragment
    }

    /** A further page as the list's paging hands it to the view model. */
    private fun OpenedCardListFragment.nextPage(json: String) {
        // The header is put back with each page; without animations its old row need not leave first.
        recyclerView.itemAnimator = null
        viewModel.handlePageData(false, Gson().fromJson(json, CardPageData::class.java))
        // The adapter update may be posted, so the main looper is drained before the data is read.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aFurtherPage_putsItsValidCardsFirst_whenNoValidCardIsListed() {
        // The first page holds only an invalid card, while valid_num claims 1.
        val fragment = openCards("""{"page":1,"total_page":1,"valid_num":1,"invalid_num":1,"list":[
            {"card_no":"C3","type":1,"title":"保养3次卡","state":2}]}""")
        // Nothing is listed yet, because the only card on the page is invalid.
        assertEquals(emptyList<CardEntity>(), fragment.adapter.data)

        // The second page's state-1 card is expected in the list even though the first page added
        // no valid card.
        fragment.nextPage("""{"page":2,"total_page":2,"list":[{"card_no":"C1","type":1,"title":"洗车10次卡","state":1}]}""")
        assertEquals(listOf("洗车10次卡"), fragment.adapter.data.map { (it as CardEntity).title })
    }

    companion object {
        /** The app's start points its requests at the stand-in, which must be up by then. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
