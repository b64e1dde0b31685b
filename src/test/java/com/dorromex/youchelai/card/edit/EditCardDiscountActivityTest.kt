/*
 * Opens the discount editor through the route that CardRouter.modifyDiscount builds for card D003
 * and two service groups. It edits the first group's discount in its row and reads back the
 * api/v1/card/discount body. Each row of the list is one group, not one service.
 */
package com.dorromex.youchelai.card.edit

import android.app.Application
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.card.route.CardRouter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 修改折扣 of an opened card (the card detail's menu, CardRouter.modifyDiscount with the card's
 * service groups): each group shown with its services and discount; the discount typed is sent for
 * every service of its group.
 */
@RunWith(RobolectricTestRunner::class)
class EditCardDiscountActivityTest : ServedTest() {
    @Test
    fun showsTheGroupsAndSendsTheDiscountsTyped() {
        // Discounts are held at ten thousand times the shown value, so 80000 shows as 8 and 90000
        // as 9.
        val groups = arrayListOf(
            CardEntity.ServiceGroupEntity("a", arrayListOf(ServiceEntity(serviceId = 3, serviceName = "精洗", discount = 80000), ServiceEntity(serviceId = 4, serviceName = "打蜡", discount = 80000))),
            CardEntity.ServiceGroupEntity("b", arrayListOf(ServiceEntity(serviceId = 5, serviceName = "保养", discount = 90000)))
        )
        val app = ApplicationProvider.getApplicationContext<Application>()
        CardRouter.modifyDiscount("D003", groups).navigate(app)
        val screen = open(EditCardDiscountActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = screen.findViewById<RecyclerView>(R.id.rvService)
        layOut(list, 1920)

        // Group a's discount of 80000 is shown as 8.
        assertEquals("8", list.getChildAt(0).findViewById<EditText>(R.id.etDiscount).text.toString())
        // Row 1 is group b, which shows that the rows are per group.
        assertEquals("保养", list.getChildAt(1).findViewById<TextView>(R.id.tvServiceName).text.toString())
        // Typing 7.5 gives 75000 to each service of group a.
        list.getChildAt(0).findViewById<EditText>(R.id.etDiscount).setText("7.5")
        screen.findViewById<TextView>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/card/discount").isNotEmpty() }

        val body = JSONObject(server.requests("api/v1/card/discount").first().body)
        assertEquals("D003", body.getString("card_no"))
        val sent = body.getJSONArray("services")
        // Every service is sent on its own, in group order: both of group a's with 75000, and
        // group b's with its unchanged 90000.
        assertEquals(listOf(3 to 75000, 4 to 75000, 5 to 90000), (0 until sent.length()).map {
            sent.getJSONObject(it).getInt("service_id") to sent.getJSONObject(it).getInt("discount")
        })
    }
}
