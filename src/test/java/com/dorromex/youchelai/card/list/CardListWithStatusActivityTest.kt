/*
 * Opens CardListWithStatusActivity for card type 2 under two signed-in users, who differ only in
 * the app code of their permission. It checks the configList request, the add button and the
 * titles drawn by the laid-out list. The saved user is what decides whether the add button shows,
 * so each test saves its own user before opening the screen and clears it afterwards.
 */
package com.dorromex.youchelai.card.list

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The card templates of one type by status (卡项列表, what the merchant settings open with
 * ICardService.toCardList): the listed ones first, asked of the server for that type and status;
 * adding a card only for those who may manage that card type.
 */
@RunWith(RobolectricTestRunner::class)
class CardListWithStatusActivityTest : ServedTest() {
    /**
     * Clearing the saved user after each test keeps the next test from starting with this one's
     * permissions.
     */
    @After
    fun signOut() = UserManager.saveUser(null)

    /**
     * Overloads the inherited open so that each test only names the one extra this screen reads,
     * card_type.
     */
    private fun open(cardType: Int): CardListWithStatusActivity = open(
        CardListWithStatusActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), CardListWithStatusActivity::class.java)
            .putExtra("card_type", cardType)
    )

    @Test
    fun showsTheListedCardsOfTheType_andTheAddButtonToItsManager() {
        // For type 2, the add button is expected with a DEPOSIT_CARD permission that holds
        // MERCHANT_SETTING.
        UserManager.saveUser(UserEntity(uid = 3).apply {
            permissions.add(UserEntity.PermissionEntity(AppCodeEnum.DEPOSIT_CARD.code, arrayListOf(PermissionCodeEnum.MERCHANT_SETTING.code)))
        })
        server.put(
            "api/v1/card/configList",
            """{"page":1,"total_page":1,"list":[{"id":11,"title":"充500送50","price":50000,"extra_money":5000},{"id":12,"title":"充1000送150","price":100000,"extra_money":15000}]}"""
        )
        val screen = open(2)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }

        val request = server.requests("api/v1/card/configList").first()
        assertEquals("2", request.param("card_type"))
        // The screen is given only a type, yet it also sends card_conf_state "2" with the request.
        assertEquals("2", request.param("card_conf_state"))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btnAdd).visibility)
        // The list is measured exactly 1080 wide and at most 1920 tall, then laid out, so that it
        // has children; getChildAt reads those attached rows, not the adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        assertEquals(
            listOf("充500送50", "充1000送150"),
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle)?.text?.toString() }
        )
    }

    @Test
    fun withoutManagingThatCardType_thereIsNoAddButton() {
        UserManager.saveUser(UserEntity(uid = 3).apply {
            // The only change from the first test is the app code, PACKAGE_CARD in place of
            // DEPOSIT_CARD; the permission code stays the same.
            permissions.add(UserEntity.PermissionEntity(AppCodeEnum.PACKAGE_CARD.code, arrayListOf(PermissionCodeEnum.MERCHANT_SETTING.code)))
        })
        // No response is stubbed here, because the button's visibility follows the saved user
        // alone.
        assertEquals(View.GONE, open(2).findViewById<View>(R.id.btnAdd).visibility)
    }
}
