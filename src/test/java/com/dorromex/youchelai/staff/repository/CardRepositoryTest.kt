/*
 * Checks the staff module's requests as the test server records them, and its answers as the
 * repository parses them. The private await helper turns each callback-based request into a
 * blocking call. A test puts a canned body on a path before making the request, and reads the
 * recorded request afterwards to check its body or parameters.
 */
package com.dorromex.youchelai.staff.repository

import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.ServedTest
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The staff module's requests as the server (the stand-in here) receives and answers them. */
@RunWith(RobolectricTestRunner::class)
class CardRepositoryTest : ServedTest() {
    /**
     * Runs the request, then polls up to 100 times, sleeping 30 ms and idling the main looper each
     * time, so callbacks posted to the main thread can run. It returns the success data, or null
     * if the request failed or did not finish within about three seconds.
     */
    private fun <T> RequestInfo<T>.await(): T? {
        var data: T? = null
        var done = false
        onSuccess { data = it }.onFinish { done = true }.execute()
        repeat(100) {
            if (done) return data
            Thread.sleep(30)
            ShadowLooper.idleMainLooper()
        }
        return data
    }

    @Test
    fun aStaffMembersShopsGoAsAList_andTheRankingIsReadWithItsRows() {
        CardRepository.bindShops(12, listOf(3, 5)).await()
        // single() also fails the test if the path was hit more than once.
        val body = JsonParser.parseString(server.requests("api/v1/staff/shops").single().body).asJsonObject
        assertEquals(12, body["uid"].asInt)
        assertEquals(listOf(3, 5), body["sids"].asJsonArray.map { it.asInt })

        server.put("api/v1/commission/ranking", """{"current_month":5000,"list":[{"uid":12,"name":"张三","rank":1}]}""")
        val ranking = CardRepository.fetchRanking(0).await()!!
        // A shop id of 0 is still sent, as the query parameter "0".
        assertEquals("0", server.requests("api/v1/commission/ranking").single().param("sid"))
        assertEquals(listOf("张三"), ranking.list.map { it.name })
    }
}
