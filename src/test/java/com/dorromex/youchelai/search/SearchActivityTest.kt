/*
 * Covers the search page opened with a SearchIntentEnum extra and the plate search page, against
 * the shared server's canned replies. The length rules are checked by letting time pass and then
 * asserting that no request was sent. A search should start at three characters, or at once when a
 * Chinese character or province is typed. A picked result goes into the history list. The
 * open-card test builds the intent by clicking the card home's search entry on a host activity,
 * then reopens it. The voice tests grant the microphone permission, open the speech dialog and
 * push recognised text into SpeechRecognizer.
 */
package com.dorromex.youchelai.search

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.altemex.cloud.SpeechRecognizer
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.card.shop.ShopCardFragment
import com.dorromex.youchelai.card.home.CardHomeFragment
import com.dorromex.youchelai.common.TestHostActivity
import androidx.core.os.bundleOf
import org.robolectric.shadows.ShadowLooper
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.search.constant.SearchIntentEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The search page (the open-card search from the card home's 搜索 through the search router, the
 * others by class name) and the plate search: the keyword search and its rules, the open-card
 * search showing the found customer's cards, the voice search on the speech stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchActivityTest : ServedTest() {
    /**
     * A getter, so every access returns the current test's Application, which Robolectric
     * recreates for each test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun signIn() {
        UserManager.saveUser(UserEntity(uid = 21, name = "张三"))
        AuthorityTool.setToken("tk-21")
        // the history is kept in the user's cache, which outlives a test
        com.dorromex.youchelai.search.repository.SearchHistoryRepository.saveHistory(arrayListOf())
    }

    @After
    fun signOut() {
        AuthorityTool.logout()
    }

    /**
     * The page reads its mode from the "search_intent" and "card_type" extras, which default here
     * to DEFAULT and 0.
     */
    private fun searchPage(intent: SearchIntentEnum = SearchIntentEnum.DEFAULT, cardType: Int = 0): SearchActivity =
        open(
            SearchActivity::class.java,
            Intent(app, SearchActivity::class.java).putExtra("search_intent", intent).putExtra("card_type", cardType)
        )

    @Test
    fun keywordSearch_waitsForThreeCharacters_showsTheMatches_andKeepsThePickedOne() {
        // The plate reply feeds the page's recent-plates list, which fills with its two entries
        // when the page opens.
        server.put("api/v1/search/plateNos", """[{"sf":"粤","hphm":"B12345"},{"sf":"川","hphm":"A88888"}]""")
        server.put(
            "api/v1/search/keyword",
            """[{"id":7,"name":"张三","phone":"13800001111","plate_no":"粤B12345"},{"id":8,"name":"李四","phone":"13800002222","plate_no":""}]"""
        )
        val page = searchPage()
        waitFor { page.binding.rvPlateNo.adapter?.itemCount == 2 }
        assertEquals(2, page.binding.rvPlateNo.adapter?.itemCount)

        // two characters without a Chinese one are not searched
        page.binding.etSearch.setText("13")
        // The condition never holds, so this only lets ten attempts pass, giving any pending
        // search time to be sent before the test checks that none was.
        waitFor(attempts = 10) { false }
        assertTrue(server.requests("api/v1/search/keyword").isEmpty())

        // With a third character the keyword meets the length rule and is sent as typed.
        page.binding.etSearch.setText("138")
        waitFor { page.binding.rvSearchResult.adapter?.itemCount == 2 }
        assertEquals("138", server.requests("api/v1/search/keyword").single().param("keyword"))
        // Layout creates the row views that are read and clicked below.
        layOut(page.binding.rvSearchResult, 1920, exactHeight = false)
        val shown = texts(page.binding.rvSearchResult)
        assertTrue(shown.toString(), shown.containsAll(listOf("张三", "李四", "13800001111")))

        // a picked customer goes into the search history
        page.binding.rvSearchResult.getChildAt(1).performClick()
        waitFor { page.binding.rvSearchHistory.adapter?.itemCount == 1 }
        assertEquals(1, page.binding.rvSearchHistory.adapter?.itemCount)

        // a Chinese character is searched at once
        page.binding.etSearch.setText("李")
        // The second keyword request is the one triggered by the single Chinese character.
        waitFor { server.requests("api/v1/search/keyword").size == 2 }
        assertEquals("李", server.requests("api/v1/search/keyword").last().param("keyword"))
    }

    @Test
    fun openCardSearch_asksForTheCardType_andShowsTheCardsForThePickedCustomer() {
        server.put(
            "api/v1/search/card",
            """[{"name":"王五","phone":"13900001111","plate_no":"粤C11111"},{"name":"赵六","phone":"13900002222","plate_no":""}]"""
        )
        // the card home's 搜索 opens the page through the search router
        val host = open(TestHostActivity::class.java)
        // The card home is given card type 2, and the search request below carries a "2" as well.
        val home = CardHomeFragment().apply { arguments = bundleOf("card_type" to 2) }
        // commitNow adds the fragment synchronously, so its view exists for the click that
        // follows.
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, home).commitNow()
        home.requireView().findViewById<View>(com.dorromex.youchelai.card.R.id.llToSearch).performClick()
        ShadowLooper.idleMainLooper()
        // The router's start is recorded on the host, and the page is opened with that same
        // intent.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, started.component?.className)
        val page = open(SearchActivity::class.java, started)
        page.binding.etSearch.setText("139")
        waitFor { page.binding.rvSearchResult.adapter?.itemCount == 2 }
        val request = server.requests("api/v1/search/card").single()
        assertEquals("139", request.param("keyword"))
        assertEquals("2", request.param("page"))

        layOut(page.binding.rvSearchResult, 1920, exactHeight = false)
        // The first row is 王五, whose plate 粤C11111 should end up in the search box.
        page.binding.rvSearchResult.getChildAt(0).performClick()
        // The customer's cards are shown by placing ShopCardFragment in the page's container,
        // which becomes visible.
        waitFor { page.supportFragmentManager.findFragmentById(R.id.container) is ShopCardFragment }
        assertEquals(View.VISIBLE, page.binding.container.visibility)
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.container) is ShopCardFragment)
        assertEquals("粤C11111", page.binding.etSearch.text.toString())
    }

    @Test
    fun voiceSearch_searchesWhatWasSaid_andAPlateIsSpelledAsAPlate() {
        // With RECORD_AUDIO granted, the voice button opens the speech dialog without asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val page = searchPage()
        page.binding.ibVoice.performClick()
        waitFor { page.supportFragmentManager.fragments.any { it is SpeechSearchDialog } }
        // Passes "张三" as the recognised text to the open dialog, which searches with it.
        SpeechRecognizer.say("张三")
        waitFor { server.requests("api/v1/search/keyword").isNotEmpty() }
        val said = server.requests("api/v1/search/keyword")
        // Every request so far must carry exactly what was said; the list goes into the failure
        // message.
        assertTrue(said.toString(), said.isNotEmpty() && said.all { it.param("keyword") == "张三" })

        // the plate search asks for a plate only: spoken numerals become digits
        val plates = open(SearchPlateNoActivity::class.java)
        plates.binding.ibVoice.performClick()
        waitFor { plates.supportFragmentManager.fragments.any { it is SpeechSearchDialog } }
        // Worked example: "粤B一二三四五" is sent as "粤B12345", with type "3" for the plate search.
        SpeechRecognizer.say("粤B一二三四五")
        // Earlier requests stay recorded on the server, so the wait looks for a keyword other than
        // "张三".
        waitFor { server.requests("api/v1/search/keyword").any { it.param("keyword") != "张三" } }
        val request = server.requests("api/v1/search/keyword").last()
        assertEquals("粤B12345", request.param("keyword"))
        assertEquals("3", request.param("type"))
    }

    @Test
    fun plateSearch_searchesAProvinceAtOnce_andKeepsThePickedPlate() {
        server.put("api/v1/search/keyword", """[{"name":"钱七","plate_no":"粤D22222"},{"name":"孙八","plate_no":"粤D33333"}]""")
        val plates = open(SearchPlateNoActivity::class.java)
        // two characters without a province are not searched
        plates.binding.etSearch.setText("D2")
        // Lets ten attempts pass without a condition, so a wrongly sent search would be recorded
        // before the check.
        waitFor(attempts = 10) { false }
        assertTrue(server.requests("api/v1/search/keyword").none { it.param("keyword") == "D2" })

        // Starting with a province, two characters are enough to search.
        plates.binding.etSearch.setText("粤D")
        waitFor { plates.binding.rvResult.adapter?.itemCount == 2 }
        assertEquals("粤D", server.requests("api/v1/search/keyword").last().param("keyword"))
        layOut(plates.binding.rvResult, 1920, exactHeight = false)
        // The second row's plate goes into the plate history.
        plates.binding.rvResult.getChildAt(1).performClick()
        waitFor { plates.binding.rvHistory.adapter?.itemCount == 1 }
        assertEquals(1, plates.binding.rvHistory.adapter?.itemCount)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
