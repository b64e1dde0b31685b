package com.dorromex.youchelai.vehicle.operation

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.tablayout.DslTabLayout
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.CardAndCouponTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorromex.youchelai.application.Application

/**
 * A vehicle's 卡券 tab (/vehicle/cardAndCoupon with "plate_no" and "card_and_coupon_type", as
 * VehicleRouter.openCardAndCoupon gives them): the served vehicle in the header (series and age,
 * the group label first, then the type-6 tags) and the tab of the asked kind chosen (its page is
 * card's shop cards of the plate, found through the card provider).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardAndCouponFragmentTest : ServedTest() {
    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }

    @Test
    fun theHeader_showsTheServedVehicle_andTheAskedKindIsChosen() {
        server.put(
            "api/v1/vehicle/topInfo",
            """{"topVehicleInfo":{"plate_no":"粤B12345","series_name":"朗逸","vehicle_age":{"year":3,"month":2},
               "vehicle_data":{"label":[{"type":1,"name":"会员"},{"type":9,"name":"老客户"}],
                               "tag_name":[{"type":6,"value":"爱洗车"},{"type":2,"value":"不显示"}]}}}"""
        )
        val host = open(TestHostActivity::class.java)
        val fragment = CardAndCouponFragment().apply {
            arguments = bundleOf("plate_no" to "粤B12345", "card_and_coupon_type" to CardAndCouponTypeEnum.DEPOSIT_CARD)
        }
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        val root = fragment.requireView()
        val title = root.findViewById<TextView>(R.id.tvTitle)
        waitFor { title.text.toString() == "朗逸 · 3年2个月" }

        assertEquals("粤B12345", server.requests("api/v1/vehicle/topInfo").first().param("plate_no"))
        assertEquals(2, root.findViewById<DslTabLayout>(R.id.dslTabLayout).currentItemIndex)
        val labels = root.findViewById<RecyclerView>(R.id.rvLabel).adapter as com.dorromex.youchelai.vehicle.IndexLabelAdapter
        assertEquals(listOf(9 to "老客户", 0 to "爱洗车"), labels.data.map { it.type to it.name })
    }
}
