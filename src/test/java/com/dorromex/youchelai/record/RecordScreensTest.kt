/*
 * Opens the query-record and quote-record screens through routes built by the record service, then
 * checks the served rows and the requests each screen sends. list polls until a RecyclerView with
 * at least two items exists under the decor view, laying out the window on every try, then lays
 * out the list once more before returning it. Query records are also checked for which rows open
 * an order and for the myself toggle. Quote records are checked for the requested tab condition
 * and for an expired quote.
 */
package com.dorromex.youchelai.record

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.record.provider.IRecordService
import com.dorromex.youchelai.record.query.QueryRecordActivity
import com.dorromex.youchelai.record.quote.QuoteRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * 查询记录 and 报价记录, opened through the record service as other modules open them: the tab's
 * records the server gives, the toggle to one's own records, a record's detail, the expired quote.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordScreensTest : ServedTest() {
    /**
     * This is a getter, so each use reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * !! fails the test at once if no IRecordService is registered.
     */
    private fun service() = ServiceLocator.getService(IRecordService::class.java)!!

    private fun list(screen: Activity): RecyclerView {
        var found: RecyclerView? = null
        // The list may appear only after the screen's content is attached, so each poll lays out
        // the whole window before looking the list up by id.
        waitFor {
            layOut(screen.window.decorView, 1920)
            found = screen.window.decorView.findViewById<RecyclerView>(R.id.recyclerView)
            (found?.adapter?.itemCount ?: 0) >= 2
        }
        layOut(found!!, 1920)
        return found!!
    }

    @Test
    fun queryRecords_showTheServedRecords_ownRecordsOnToggle_andOnlyASucceededOneOpensItsOrder() {
        server.put(
            "api/v1/record/query",
            """{"page":1,"total_page":1,"user":{"read_mode":0},"list":[
              {"business_number":610,"order_sn":"SN1","third_success":1,"sf":"川","hphm":"A12345","user_name":"张三"},
              {"business_number":620,"order_sn":"SN2","third_success":0,"sf":"川","hphm":"A12345","user_name":"李四"}]}"""
        )
        // Navigating from the application records the start in its shadow, which is where the next
        // line takes the intent from.
        service().toPlateRecord("川A12345").navigateContext(app)
        val screen = open(QueryRecordActivity::class.java, shadowOf(app).nextStartedActivity)
        val rows = list(screen)

        val first = server.requests("api/v1/record/query").first()
        // Only the plate is passed in, so condition and ascription go out as empty strings.
        assertEquals(listOf("川A12345", "", ""), listOf(first.param("plate_no"), first.param("condition"), first.param("ascription")))
        val shown = texts(rows)
        // sf 川 and hphm A12345 are expected as 川A·12345. third_success 1 and 0 are expected as
        // 查询成功 and 查询失败.
        assertTrue(shown.toString(), shown.containsAll(listOf("违章查询", "查询成功", "车辆估值", "查询失败", "张三", "川A·12345")))

        // A failed query opens nothing; the succeeded one opens its order.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 holds the record with third_success 0, and tapping it starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val order = shadowOf(app).nextStartedActivity
        assertTrue(order.component!!.className.endsWith("OrderDetailActivity"))
        // The order's h5_data extra carries the tapped record's order_sn, SN1.
        assertTrue(order.getStringExtra("h5_data")!!.contains("SN1"))

        // The toggle queries again with ascription myself and the same plate.
        screen.findViewById<android.widget.RadioButton>(R.id.rbMyself).performClick()
        waitFor { server.requests("api/v1/record/query").any { it.param("ascription") == "myself" } }
        assertTrue(server.requests("api/v1/record/query").any { it.param("ascription") == "myself" && it.param("plate_no") == "川A12345" })
    }

    @Test
    fun quoteRecords_openTheAskedTab_andShowAnOutdatedQuoteAsExpired() {
        server.put(
            "api/v1/record/quote",
            """{"page":1,"total_page":1,"current_time":2000,"user":{"vehicle_insurance_flow":3},"list":[
              {"business_number":321,"status":10,"life_time":1000,"order_money":"3000","commission":"300","insurance_company":"人保","sf":"川","hphm":"A12345"},
              {"business_number":311,"status":30,"business_status":40,"life_time":1000,"order_money":"200","sf":"川","hphm":"B67890"}]}"""
        )
        // The second argument, 3, should come back as the request's condition.
        service().toQuoteRecord("川A12345", "3").navigateContext(app)
        val screen = open(QuoteRecordActivity::class.java, shadowOf(app).nextStartedActivity)
        val rows = list(screen)

        assertTrue(server.requests("api/v1/record/quote").any { it.param("condition") == "3" && it.param("plate_no") == "川A12345" })
        val shown = texts(rows)
        // current_time 2000 is later than life_time 1000, so the first quote is expected as 已过期.
        // Its company 人保, order_money 3000 and commission 300 are expected combined as 人保
        // ¥3000（签单奖 ¥300）.
        assertTrue(shown.toString(), shown.containsAll(listOf("车险投保", "已过期", "人保 ¥3000（签单奖 ¥300）", "线上年检", "已支付", "年检通过", "¥200")))
        // The screen's own title, 报价记录, is found among the window's texts.
        assertTrue(texts(screen.window.decorView).contains("报价记录"))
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
