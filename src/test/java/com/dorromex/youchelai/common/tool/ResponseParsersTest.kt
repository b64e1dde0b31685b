/*
 * Feeds wrapped JSON answers through the list, object and string parsers. For code 0 each parser
 * returns the data field. For a non-zero code such as 1401 it throws a business error that carries
 * the server's code and message. Every answer is a successful HTTP response, so only the envelope
 * decides the outcome.
 */
package com.dorromex.youchelai.common.tool

import com.dorromex.lib.net.exception.BusinessErrorException
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Response

class ResponseParsersTest {
    /**
     * Wraps the text as a 200 response body with a JSON media type, the form in which a call hands
     * it to the parsers.
     */
    private fun answer(json: String) = Response.success(json.toResponseBody("application/json".toMediaType()))

    @Test
    fun theDataOfASuccessfulAnswerIsRead_andMissingDataIsNoData() {
        val shops = ListParser(ShopBasicEntity::class.java).convert(null,
            answer("""{"code":0,"message":"","data":[{"id":1,"name":"总店"},{"id":2,"name":"分店"}]}"""))
        assertEquals(listOf("总店", "分店"), shops.map { it.name })

        // A null data field gives the list parser an empty list, and an absent one gives the
        // object parser null.
        assertTrue(ListParser(ShopBasicEntity::class.java).convert(null, answer("""{"code":0,"message":"","data":null}""")).isEmpty())
        assertNull(ObjectParser(ShopBasicEntity::class.java).convert(null, answer("""{"code":0,"message":""}""")))
        assertEquals("ok", StringParser().convert(null, answer("""{"code":0,"message":"","data":"ok"}""")))
        // When data is an object, the string parser returns its JSON text, and an absent message
        // is accepted.
        assertEquals("""{"a":1}""", StringParser().convert(null, answer("""{"code":0,"data":{"a":1}}""")))
    }

    @Test
    fun aRefusalCarriesTheServersCodeAndMessage() {
        try {
            ObjectParser(ShopBasicEntity::class.java).convert(null, answer("""{"code":1401,"message":"账号已在其他设备登录","data":null}"""))
            // Reached only if no exception was thrown, which fails the test.
            fail()
        } catch (e: BusinessErrorException) {
            assertEquals(1401, e.code)
            assertEquals("账号已在其他设备登录", e.message)
        }
    }
}
