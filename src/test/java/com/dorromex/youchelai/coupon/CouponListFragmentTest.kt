/*
 * Runs a coupon list page against served replies in two places: inside TestHostActivity as
 * CouponFragmentFactory builds it, and inside CouponListActivity itself. The first test waits for
 * the served rows and checks the list request's kind and status. It then lays the list out and
 * taps each row's promotion entry, counting the dialog that each kind of coupon opens in the
 * fragment's child manager. The second test opens CouponListActivity with coupon_type 2 and checks
 * its tab texts, its title and the kind its first request asks for.
 */
package com.dorromex.youchelai.coupon

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.constant.CouponStatusEnum
import com.dorromex.youchelai.coupon.list.CouponListFragment
import com.dorromex.youchelai.coupon.route.CouponFragmentFactory
import com.dorromex.youchelai.coupon.share.EntityCouponCodeDialog
import com.dorromex.youchelai.coupon.share.ShareCouponDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A page of the coupon list as the list screen builds it (CouponFragmentFactory.createFragment), in
 * a host activity: the served coupons, the promotion entry of a row (QR code for a coupon, the codes
 * for an entity coupon).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponListFragmentTest : ServedTest() {

    @Test
    fun theCouponsOfAKind_areListed_andTheirPromotionEntryOpensByKind() {
        // Two rows of kind 1 are served. The first has a url and no is_entity; the second has
        // is_entity 1. This decides which dialog each row's entry opens.
        server.put(
            "api/v1/coupon/list",
            """{"list":[{"id":1,"name":"洗车代金券","type":1,"provide_type":1,"discount":{"price":2000},"url":"coupon://1","created_at":"2026-12-01"},
                        {"id":2,"name":"门店实物券","type":1,"provide_type":1,"is_entity":1,"discount":{"price":5000},"created_at":"2026-12-02"}]}"""
        )
        // Codes for the entity coupon, fetched when its dialog opens.
        server.put("api/v1/coupon/entityCodes", """{"email":"a@b.cn","codes":["A1","B2"]}""")
        // setup() takes the host through create, start and resume, so a fragment can be committed
        // into it at once.
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        // Built for kind 1 and the IN_PROGRESS status, which the list request must echo; the
        // remaining arguments are used as they stand.
        val fragment = CouponFragmentFactory.createFragment(1, CouponStatusEnum.IN_PROGRESS, true, 0, 0) as CouponListFragment
        // commitNow attaches the fragment synchronously, so its recyclerView exists on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // Picks the first list request made for kind 1 and skips any other.
        val asked = server.requests("api/v1/coupon/list").first { it.param("coupon_type") == "1" }
        assertEquals("1", asked.param("coupon_type"))
        assertEquals(CouponStatusEnum.IN_PROGRESS.status.toString(), asked.param("status"))
        // An exact 1080 by 3000 measure and layout makes the RecyclerView create row views;
        // without them the texts and view holders below would be empty or null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 3000)
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("洗车代金券", "门店实物券")))

        // Taps a row's llShowQrCode and drains the main looper, so the dialog is added before it
        // is counted.
        fun promote(position: Int) {
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.llShowQrCode).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        promote(0)
        // The plain coupon opens ShareCouponDialog in the fragment's child manager.
        assertEquals(1, fragment.childFragmentManager.fragments.filterIsInstance<ShareCouponDialog>().size)
        promote(1)
        // The entity coupon opens EntityCouponCodeDialog instead, and that dialog asks for coupon
        // 2's codes.
        assertEquals(1, fragment.childFragmentManager.fragments.filterIsInstance<EntityCouponCodeDialog>().size)
        waitFor { server.requests("api/v1/coupon/entityCodes").isNotEmpty() }
        assertEquals("2", server.requests("api/v1/coupon/entityCodes").first().param("coupon_id"))
    }

    @Test
    fun theListScreenOfAKind_hasItsTitleAndStatusTabs() {
        // The screen's kind is set by the coupon_type extra; 2 is used here.
        val intent = android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), com.dorromex.youchelai.coupon.list.CouponListActivity::class.java)
            .putExtra("coupon_type", 2)
        val screen = Robolectric.buildActivity(com.dorromex.youchelai.coupon.list.CouponListActivity::class.java, intent).setup().get()
        val tabs = screen.findViewById<android.view.ViewGroup>(R.id.tabLayout)
        // The three status tabs, in this order.
        assertEquals(listOf("进行中", "未开始", "已结束"), texts(tabs))
        assertTrue(texts(screen.findViewById(R.id.titleBar)).contains("满减券"))
        // its first page asks for the coupons of its kind
        waitFor { server.requests("api/v1/coupon/list").isNotEmpty() }
        // The first page asks for coupon_type 2, the kind given in the intent.
        assertEquals("2", server.requests("api/v1/coupon/list").first().param("coupon_type"))
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
