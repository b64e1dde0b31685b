/*
 * Calls the settlement-account repository directly, with no screen, and checks the request
 * parameters and body the server records. It also checks the values or failure message handed
 * back. await turns a request's callbacks into a returned pair, so each test reads its answers in
 * sequence.
 */
package com.dorromex.youchelai.user.repository

import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.user.entity.BankCardEntity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The settlement account's requests as the server (the stand-in here) receives them, and their
 * answers as the screens get them.
 */
@RunWith(RobolectricTestRunner::class)
class BankCardRepositoryTest : ServedTest() {
    /** Runs [request] and waits for its answer on the main thread. */
    private fun <T> RequestInfo<T>.await(): Pair<T?, String?> {
        // Set by the callbacks registered just before execute; both stay null if no answer arrives
        // within the wait.
        var data: T? = null
        var failure: String? = null
        var done = false
        onSuccess { data = it }.onFailed { _, message -> failure = message }.onFinish { done = true }.execute()
        // Checks before each sleep, so a finished request returns at once. Otherwise it polls up
        // to 100 times, 30 ms apart (about three seconds), running main-thread work each time. It
        // returns whatever has arrived, even if onFinish never ran.
        repeat(100) {
            if (done) return data to failure
            Thread.sleep(30)
            ShadowLooper.idleMainLooper()
        }
        return data to failure
    }

    @Test
    fun balanceAndCards_askForTheShop_andReadTheAnswer() {
        server.put("api/v1/account/balance", """{"account_balance":12050,"settlement_type":2}""")
        server.put("api/v1/bankCard/list", """[{"id":3,"bank_card_no":"6222000011112222","bank_name":"工商银行","default":1}]""")

        val balance = BankCardRepository.getBalance(7).await().first!!
        // account_balance 12050 is read into balance unchanged, with no scaling.
        assertEquals(12050, balance.balance)
        assertEquals(2, balance.settlementType)
        assertEquals("7", server.requests("api/v1/account/balance").single().param("sid"))

        val card = BankCardRepository.getBankCards().await().first!!.single()
        assertEquals("工商银行（2222）", card.cardTitle)
        assertEquals(1, card.default)
    }

    @Test
    fun aNewCardIsSentAsJson_andARefusalReachesTheScreen() {
        server.putError("api/v1/bankCard/add", 1002, "银行卡号有误")
        val card = BankCardEntity(cardNo = "6222000011112222", configId = 5, bankName = "工商银行", userName = "张三")

        val (_, failure) = BankCardRepository.addBankCard(card).await()

        assertEquals("银行卡号有误", failure)
        val sent = server.requests("api/v1/bankCard/add").single()
        assertEquals("POST", sent.method)
        val body = JsonParser.parseString(sent.body).asJsonObject
        assertEquals("6222000011112222", body["bank_card_no"].asString)
        assertEquals(5, body["bank_card_config_id"].asInt)
        assertEquals("张三", body["bank_user_name"].asString)
    }
}
