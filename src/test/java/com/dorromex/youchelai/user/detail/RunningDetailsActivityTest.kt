/*
 * Opens the withdrawal progress screen the way the cash flow does, through the order-detail route,
 * and checks what it builds from the served withdrawal detail. openFor carries the order number
 * from the route to the screen, and rows reads the status list held by the screen's adapter. Both
 * tests wait on those rows, since the detail answer arrives after the screen opens.
 */
package com.dorromex.youchelai.user.detail

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.tool.RouterProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 提现进度 (RouterProvider.orderDetail, a withdrawal row of the cash flow): the steps of the
 * withdrawal served for that order; a failed one ends on its reason.
 */
@RunWith(RobolectricTestRunner::class)
class RunningDetailsActivityTest : ServedTest() {
    /**
     * Navigates from a plain host so that the intent built by the route is the one under test. The
     * intent is taken from the application's started-activity queue and the screen is opened with
     * it, so an order number lost on the way shows up as a wrong order_sn in the request.
     */
    private fun openFor(orderSn: String): RunningDetailsActivity {
        val host = open(TestHostActivity::class.java)
        RouterProvider.orderDetail(orderSn).navigate(host)
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        return open(RunningDetailsActivity::class.java, intent)
    }

    /**
     * The adapter is only known as RecyclerView.Adapter here, so the cast to a LibBaseAdapter of
     * StatusItem cannot be checked at runtime; hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows(activity: RunningDetailsActivity) =
        ((activity.binding.rvStatus.adapter as RecyclerView.Adapter<*>) as LibBaseAdapter<RunningDetailsActivity.StatusItem, *>).data

    @Test
    fun showsTheStepsOfTheServedWithdrawal() {
        server.put(
            "api/v1/withdrawal/detail",
            """{"order_sn":"TX1001","status":2,"request_status":2,"created_time":1765800000,"finish_time":1765807200,
               "order_amount":5000,"fee":200,"receive_type":1,"card":{"bank_name":"工商银行","bank_card_no":"6222000011112222"}}"""
        )
        val activity = openFor("TX1001")
        waitFor { rows(activity).isNotEmpty() }

        assertEquals("TX1001", server.requests("api/v1/withdrawal/detail").single().param("order_sn"))
        // status 2 with request_status 2 must give two steps, accepted and then succeeded, in that
        // order.
        assertEquals(listOf("请求已受理", "提现成功"), rows(activity).map { it.statuesName })
        // The withdrawal itself is shown above its steps.
        waitFor { activity.binding.tvAmount.text.toString() == "50" }
        val shown = texts(activity.binding.root)
        // Amounts are served in hundredths and shown divided by 100: order_amount 5000 shows as
        // "50" and fee 200 as "2". The card shows as its bank name followed by the card number's
        // last four digits in full-width brackets, and receive_type 1 shows as "次日到账".
        assertTrue(shown.toString(), shown.containsAll(listOf("50", "2", "工商银行（2222）", "次日到账", "TX1001", "-")))
    }

    @Test
    fun failedWithdrawal_endsOnItsReason() {
        server.put(
            "api/v1/withdrawal/detail",
            """{"order_sn":"TX1002","status":3,"request_status":2,"fail_reason":"银行卡已冻结"}"""
        )
        val activity = openFor("TX1002")
        waitFor { rows(activity).isNotEmpty() }

        // status 3 collapses the steps to one failed row, even with request_status 2 as in the
        // success case, and that row carries fail_reason.
        assertEquals(listOf("提现失败"), rows(activity).map { it.statuesName })
        assertEquals("银行卡已冻结", rows(activity).single().failReason)
    }
}
