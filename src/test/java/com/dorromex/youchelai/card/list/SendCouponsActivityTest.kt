/*
 * Stubs two coupons for a card template and opens SendCouponsActivity with the template id. It
 * waits until the list has both rows, then checks the request and the texts drawn on the laid-out
 * rows. Each coupon must show its name and a validity line built from valid_day.
 */
package com.dorromex.youchelai.card.list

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
 * 开卡赠送优惠券 of a card template (the card introduction's and detail's coupon link,
 * CardRouter.couponListPage): the coupons the server gives for the template, each with its name
 * and validity.
 */
@RunWith(RobolectricTestRunner::class)
class SendCouponsActivityTest : ServedTest() {
    @Test
    fun showsTheCouponsTheTemplateGives() {
        server.put(
            "api/v1/card/sendCoupons",
            """[{"id":1,"name":"洗车抵用券","type":1,"valid_type":1,"valid_day":30},
                {"id":2,"name":"保养八折券","type":3,"valid_type":1,"valid_day":60}]"""
        )
        val screen = open(
            SendCouponsActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SendCouponsActivity::class.java)
                .putExtra("card_config_id", 9)
        )
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The check is for exactly 2 rows, so an extra row would keep this wait from ever being
        // met.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }

        // The extra card_config_id, 9, goes out under a different name, card_conf_id.
        assertEquals("9", server.requests("api/v1/card/sendCoupons").first().param("card_conf_id"))
        // Raw 1080 and 1920 carry no mode bits, so they act as UNSPECIFIED specs; the layout on
        // the next line then gives the list real bounds.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val shown = texts(list)
        // valid_day 30 and 60, with valid_type 1, are expected as 领取后30天有效 and 领取后60天有效; the
        // failure message shows all the texts found.
        assertTrue(shown.toString(), shown.containsAll(listOf("洗车抵用券", "领取后30天有效", "保养八折券", "领取后60天有效")))
    }
}
