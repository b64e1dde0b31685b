/*
 * Stubs the card template response, opens IntroduceCardActivity with a card id and a plate, and
 * waits until the view model has published its service groups. It then checks the request, the
 * grouping, the shop row and the title. Last it taps 全部门店 and reads the list of the dialog that
 * opens. The view model's LiveData is the signal that the load has finished, so every check
 * follows that wait.
 */
package com.dorromex.youchelai.card.introduce

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 卡项介绍: the card template asked of the server, its services grouped by their group, the card's
 * own shop; 全部门店 shows all the shops of the card.
 */
@RunWith(RobolectricTestRunner::class)
class IntroduceCardActivityTest : ServedTest() {
    @Test
    fun showsTheTemplateGroupedByService_andOpensTheCardForTheVehicle() {
        // Three services share two group names and there are two shops, so both the grouping and
        // the shop filtering have something to prove.
        server.put(
            "api/v1/card/configDetail",
            """{"id":5,"type":1,"title":"洗车套餐","shop_id":2,
               "service":[{"group_name":"洗车"},{"group_name":"美容"},{"group_name":"洗车"}],
               "shops":[{"id":1,"name":"一店"},{"id":2,"name":"二店"}]}"""
        )
        val screen = open(
            IntroduceCardActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), IntroduceCardActivity::class.java)
                .putExtra("card_id", 7)
                .putExtra("plate_no", "川A12345")
        )
        // The groups are set only once the response is parsed, so the test polls for them instead
        // of reading them straight away.
        waitFor { screen.viewModel.serviceGroupsLiveData.value != null }

        // The extra is named card_id but goes out as the id query parameter, with 7 turned into
        // the string "7".
        assertEquals("7", server.requests("api/v1/card/configDetail").first().param("id"))
        // The services 洗车, 美容, 洗车 fold into two groups in first-seen order: 洗车 with 2 services and
        // 美容 with 1.
        assertEquals(listOf("洗车" to 2, "美容" to 1), screen.viewModel.serviceGroupsLiveData.value!!.map { it.groupName to it.list.size })
        // Of the two shops in the response, only one row is shown.
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.rvShop).adapter!!.itemCount)
        assertTrue(texts(screen.binding.root).contains("洗车套餐"))

        // 全部门店 lists every shop of the card
        screen.binding.layoutShop.btnAllShop.performClick()
        // The dialog is not there straight after the click, so the test waits for it to appear
        // among the fragments.
        waitFor { screen.supportFragmentManager.fragments.any { it is AllShopDialog } }
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<AllShopDialog>().first()
        // The dialog lists both shops of the response, unlike the single row on the page.
        assertEquals(2, dialog.requireView().findViewById<RecyclerView>(R.id.rvShopList).adapter!!.itemCount)
    }
}
