/*
 * Both tests go through CardRouter instead of building intents by hand. The router starts its
 * screen on the application context, and the intent it sends is taken from the application's
 * shadow and handed to open. The first test opens MergeCardActivity in mode 2 for a package card
 * and checks the price and the remaining count of each service. The second opens
 * EditServiceConfigActivity for a service that has no aggregate, and confirming it must be refused
 * with a toast.
 */
package com.dorromex.youchelai.card.merge

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.ServiceConfigEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.card.route.CardRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * 调整服务项目 of an opened package card (the card detail's menu, CardRouter.yieldNavigator, mode
 * 2): the card's price and services, each with what is left of it; a service edited
 * (CardRouter.buildServiceEditIntent) without its total is refused.
 */
@RunWith(RobolectricTestRunner::class)
class MergeCardActivityTest : ServedTest() {
    /**
     * The router navigates from this context, and its shadow records the intent that open then
     * replays.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun showsTheCardsPriceAndServicesLeft() {
        val card = CardEntity(
            no = "P020", type = 1, price = 100000,
            service = arrayListOf(
                ServiceEntity(serviceId = 3, serviceName = "精洗", pricing = 10, config = ServiceConfigEntity(num = 10, surplusNum = 4, aggregate = 40000)),
                ServiceEntity(serviceId = 5, serviceName = "打蜡", pricing = 10, config = ServiceConfigEntity(num = 5, surplusNum = 5, aggregate = 50000))
            )
        )
        // navigate starts the screen through the application; nextStartedActivity on the next line
        // picks up that intent with the router's extras.
        CardRouter.yieldNavigator(2, card).navigate(app)
        val screen = open(MergeCardActivity::class.java, shadowOf(app).nextStartedActivity)

        // A price of 100000 is expected as "1000", a hundredth of the stored value.
        assertEquals("1000", screen.findViewById<TextView>(R.id.tvCardPrice).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rvService)
        // Without a layout pass the list has no children, and getChildAt below would return null.
        layOut(list, 1920)
        assertEquals(listOf("精洗", "打蜡"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tvServiceName).text.toString() })
        val rows = texts(list.getChildAt(0))
        // The first service, with num 10 and surplusNum 4, is expected to read 剩余4/共10.
        assertTrue(rows.toString(), rows.contains("剩余4/共10"))
    }

    @Test
    fun serviceEditorRefusesAServiceWithoutItsTotal() {
        // Unlike in the first test, this config has no aggregate, and that is the missing total
        // the confirm refuses.
        val service = ServiceEntity(serviceId = 3, serviceName = "精洗", pricing = 10, config = ServiceConfigEntity(num = 10, surplusNum = 4))
        CardRouter.buildServiceEditIntent(2, service).navigate(app)
        val screen = open(EditServiceConfigActivity::class.java, shadowOf(app).nextStartedActivity)

        assertEquals("精洗", screen.findViewById<TextView>(R.id.tvServiceName).text.toString())
        screen.findViewById<TextView>(R.id.btnConfirm).performClick()
        // The refusal shows as a toast whose view is read as a TextView.
        assertEquals("请输入总价合计", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
    }
}
