/*
 * Opens the holder editor with card C3, sets the name and phone on the view model and taps submit.
 * One test waits for the page to close and reads the api/v1/card/holder body. The other checks
 * that no such request is made.
 */
package com.dorromex.youchelai.card.detail

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.entity.CardEntity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 修改持卡人信息 (the card detail's menu): the new holder is sent for the card and the page closes;
 * a phone that is no mobile number sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateCardInfoActivityTest : ServedTest() {
    private fun open() = open(
        UpdateCardInfoActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), UpdateCardInfoActivity::class.java)
            .putExtra("card_entity", CardEntity(no = "C3", userName = "张三"))
    )

    @Test
    fun sendsTheNewHolderOfTheCard_andCloses() {
        val screen = open()
        screen.viewModel.name.set("李四")
        screen.viewModel.phone.set("13900000000")
        screen.binding.btnSubmit.performClick()
        // The request is read only after the page starts finishing, which comes after the save is
        // sent.
        waitFor { screen.isFinishing }

        val body = JSONObject(server.requests("api/v1/card/holder").first().body)
        assertEquals(listOf("C3", "李四", "13900000000"), listOf("card_no", "user_name", "user_phone").map { body.getString(it) })
    }

    @Test
    fun aPhoneThatIsNoMobileNumberSendsNothing() {
        val screen = open()
        screen.viewModel.name.set("李四")
        // Five digits are not a mobile number.
        screen.viewModel.phone.set("12345")
        screen.binding.btnSubmit.performClick()
        // The condition never holds, so this only lets time pass for any request to be made before
        // the check below.
        waitFor(10) { false }
        assertTrue(server.requests("api/v1/card/holder").isEmpty())
    }
}
