/*
 * Hosts ShopCouponFragment and CustomerCouponFragment in a bare FragmentActivity with their
 * arguments. Each fragment fetches its coupons from ServerStandIn, and the test reads the lists
 * once they are laid out. The plate page is asked by plate_no, and its rule link opens
 * UsageRulesDialog in the fragment's child manager. The customer page is asked by phone, and it
 * lists rows whatever their is_valid.
 */
package com.dorromex.youchelai.coupon

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.coupon.customer.CustomerCouponFragment
import com.dorromex.youchelai.coupon.rules.UsageRulesDialog
import com.dorromex.youchelai.coupon.shop.ShopCouponFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The coupon pages other pages embed (`/coupon/shopCoupon`, `/coupon/customerCoupon`; their group
 * table is not in the build yet, so they are put in a host activity by class), with the rules
 * sheet their rows open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponListPagesTest : ServedTest() {

    /**
     * Builds and resumes a bare FragmentActivity, then attaches the fragment to
     * android.R.id.content.
     */
    private fun host(fragment: Fragment, args: Bundle): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The arguments are set before the fragment is added, so they are in place when it first
        // reads them.
        fragment.arguments = args
        // commitNow attaches the fragment synchronously, so requireView() works as soon as this
        // returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    /**
     * Measures and lays out at 1080 by 3000 so the RecyclerView creates row views; the same list
     * is returned for chaining.
     */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 3000)
    }

    @Test
    fun theCouponsOfAPlate_areListed_andARowOpensItsRules() {
        server.put(
            "api/v1/coupon/plate",
            """[{"id":1,"name":"洗车代金券","type":1,"discount":{"price":2000},"valid_start_time":1700000000,"valid_end_time":4100000000,"is_valid":1,"transfer":1},
               {"id":2,"name":"保养折扣券","type":3,"discount":{"content":"8"},"valid_start_time":1700000000,"valid_end_time":4100000000,"is_valid":1,"transfer":0}]"""
        )
        val fragment = ShopCouponFragment()
        // plate_no is the only argument; the request must carry it unchanged.
        host(fragment, Bundle().apply { putString("plate_no", "粤B12345") })

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Exactly the two served rows must be bound before the list is read.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals("粤B12345", server.requests("api/v1/coupon/plate").first().param("plate_no"))
        laidOut(list)
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("洗车代金券", "保养折扣券")))

        // 使用规则 of the second coupon: no shops and no services given reads as all of them
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvRule).performClick()
        // Drains the main looper so the rules dialog is added before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val rules = fragment.childFragmentManager.fragments.filterIsInstance<UsageRulesDialog>().single()
        val text = rules.requireView().findViewById<android.widget.TextView>(R.id.tvRules).text.toString()
        // The served coupon has transfer 0, which must read as 不可转赠 next to the 全部门店 and 全部服务
        // wording.
        assertTrue(text, text.contains("全部门店") && text.contains("全部服务") && text.contains("不可转赠"))
    }

    @Test
    fun theCouponsOfACustomer_areAskedByPhone_andListed() {
        server.put(
            "api/v1/coupon/customer",
            """{"list":[{"id":3,"name":"新客满减券","type":2,"discount":{"content":"10000","price":1000},"valid_start_time":1700000000,"valid_end_time":4100000000,"is_valid":1},
                        {"id":4,"name":"轮胎项目券","type":4,"discount":{"price":0},"valid_start_time":1700000000,"valid_end_time":4100000000,"is_valid":0}]}"""
        )
        val fragment = CustomerCouponFragment()
        // The phone is the only argument, and it must reach the request's phone parameter.
        host(fragment, Bundle().apply { putString("phone", "13800138000") })

        // The fragment's adapter and recyclerView are read directly instead of through a view
        // lookup.
        waitFor { (fragment.adapter.itemCount) >= 2 }
        assertEquals("13800138000", server.requests("api/v1/coupon/customer").first().param("phone"))
        val list = laidOut(fragment.recyclerView)
        // The is_valid 0 row, 轮胎项目券, is still listed.
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("新客满减券", "轮胎项目券")))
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
