/*
 * Opens the adjust screen through the route that CardRouter.adjustServiceCount builds. The route
 * is navigated from the application, Robolectric records the started intent, and open starts the
 * activity with it, so the screen gets the card number and services. Rows are then edited by taps
 * and typing, and the body sent to api/v1/card/surplus is read back.
 */
package com.dorromex.youchelai.card.detail

import android.app.Application
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.ServiceConfigEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.card.route.CardRouter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 调整套餐次数 of a package card (the card detail's menu, CardRouter.adjustServiceCount): each
 * service with what is left of it; the counts changed are sent for the card.
 */
@RunWith(RobolectricTestRunner::class)
class AdjustPackCardNumActivityTest : ServedTest() {
    @Test
    fun sendsTheCountsLeftAsChanged() {
        // The first service has 4 of 10 left and the second none of 5. One increase on the first
        // gives 5, and typing 2 on the second gives 2.
        val services = arrayListOf(
            ServiceEntity(serviceId = 3, serviceName = "精洗", pricing = 10, config = ServiceConfigEntity(num = 10, surplusNum = 4)),
            ServiceEntity(serviceId = 5, serviceName = "打蜡", pricing = 10, config = ServiceConfigEntity(num = 5, surplusNum = 0))
        )
        val app = ApplicationProvider.getApplicationContext<Application>()
        CardRouter.adjustServiceCount("P009", services).navigate(app)
        val screen = open(AdjustPackCardNumActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = screen.findViewById<RecyclerView>(R.id.rvList)
        // Lays the list out 1920 high so that both rows exist as children for getChildAt.
        layOut(list, 1920)

        assertEquals("剩余4/共10", list.getChildAt(0).findViewById<TextView>(R.id.tvNum).text.toString())
        // The second service has 0 left, and its decrease button is off.
        assertEquals(false, list.getChildAt(1).findViewById<TextView>(R.id.tvSurplusDecrease).isEnabled)
        list.getChildAt(0).findViewById<TextView>(R.id.tvSurplusIncrease).performClick()
        list.getChildAt(1).findViewById<EditText>(R.id.etServiceNum).setText("2")
        screen.findViewById<TextView>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/card/surplus").isNotEmpty() }

        val body = JSONObject(server.requests("api/v1/card/surplus").first().body)
        assertEquals("P009", body.getString("card_no"))
        val sent = body.getJSONArray("services")
        // Services are sent in list order, each with its count left after the edits: (3, 5) and
        // (5, 2).
        assertEquals(listOf(3 to 5, 5 to 2), (0 until sent.length()).map {
            sent.getJSONObject(it).getInt("service_id") to sent.getJSONObject(it).getInt("surplus_number")
        })
    }
}
