/*
 * Opens the bank card list and waits until the view model holds both served cards. The cards must
 * keep their served order, and loading them must not finish the screen.
 */
package com.dorromex.youchelai.user.list

import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 银行卡列表: the account's cards served, one row each; loading them keeps the screen open. */
@RunWith(RobolectricTestRunner::class)
class BankCardListActivityTest : ServedTest() {
    @Test
    fun listsTheServedCards() {
        server.put(
            "api/v1/bankCard/list",
            """[{"id":1,"bank_name":"工商银行","bank_card_no":"6222000011112222"},{"id":2,"bank_name":"建设银行","bank_card_no":"6217000033334444"}]"""
        )
        val activity = open(BankCardListActivity::class.java)
        // The list request answers after the screen opens, so the count is waited for before
        // anything is read.
        waitFor { activity.viewModel.cardList.size == 2 }

        assertEquals(listOf("工商银行", "建设银行"), activity.viewModel.cardList.map { it.bankName })
        assertFalse(activity.isFinishing)
    }
}
