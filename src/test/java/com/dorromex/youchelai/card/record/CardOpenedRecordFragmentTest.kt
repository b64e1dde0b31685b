package com.dorromex.youchelai.card.record

import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The opened-card records of one type (no route or caller: made as its class): 已开卡 and 卡订单
 * in tabs, shown to a user who may view the merchant's cards, the opened cards of the type first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardOpenedRecordFragmentTest : ServedTest() {
    @After
    fun logOut() = UserManager.saveUser(null)

    @Test
    fun showsTheOpenedCardsOfTheType_thenTheCardOrders() {
        UserManager.saveUser(UserEntity(token = "t-1", uid = 7, isAdmin = 1))
        val host = open(TestHostActivity::class.java)
        val fragment = CardOpenedRecordFragment().apply { arguments = bundleOf("card_type" to 2) }
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        val view = fragment.requireView()
        val tabs = view.findViewById<View>(R.id.tabLayout)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(listOf("已开卡", "卡订单"), texts(tabs))

        waitFor { server.requests("api/v1/card/vehicleCards").any { it.param("card_type") == "2" } }
        assertEquals("2", server.requests("api/v1/card/vehicleCards").last().param("card_type"))

        view.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        waitFor { server.requests("api/v1/card/orders").any { it.param("card_type") == "2" } }
        assertEquals("2", server.requests("api/v1/card/orders").last().param("card_type"))
    }

    companion object {
        /** The app's start points its requests at the stand-in, which must be up by then. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
