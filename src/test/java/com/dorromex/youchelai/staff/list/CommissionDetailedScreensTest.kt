/*
 * Opens the monthly commission details by class name through ScreenNavigation from the application
 * context, with the detailed and detail answers put on the local server before each screen opens.
 * The list groups the three served entries into day rows under a header. A tap on a nested entry
 * starts the record screen, whose card, staff and service lists are then read back as text.
 * Because navigation starts from the application context, each started intent is read from the
 * application's shadow, and main-looper tasks are run between steps.
 */
package com.dorromex.youchelai.staff.list

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionTypeEnum
import com.dorromex.youchelai.staff.detail.CommissionDetailedDetailActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * A member's commission details of a month (no caller in the build: opened by class name) group
 * the served entries by day under the month's total; an entry opens its record, which shows the
 * card, its holder, the staff who share it and the services.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommissionDetailedScreensTest : ServedTest() {
    /**
     * Used both to start navigation and to read the started intents, because navigation from a
     * non-activity context is recorded on the application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Runs main-looper tasks due within the next 100 ms, which picks up work posted with a delay
     * after the data arrives.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Reads all texts of one row; the holder exists only once the list has been laid out.
     */
    private fun texts(list: RecyclerView, position: Int) = texts(list.findViewHolderForAdapterPosition(position)!!.itemView)

    @Test
    fun details_groupTheEntriesByDay_andAnEntryOpensItsRecord() {
        // Amounts are in hundredths: 12345 is shown as 123.45 and 1500 as 15.00. The entries fall
        // on day 3 (two) and day 5 (one), which gives two day groups, and compare -12 becomes
        // 环比下降12%.
        server.put(
            "api/v1/commission/detailed",
            """{"page":1,"total_page":1,"amount":12345,"compare":-12,"list":[
                {"id":11,"title":"洗车","service_name":"精洗","amount":1500,"day":3,"type":1},
                {"id":12,"title":"打蜡","service_name":"手工打蜡","amount":2000,"day":3,"type":1},
                {"id":13,"title":"镀晶","service_name":"全车镀晶","amount":8845,"day":5,"type":1}]}"""
        )
        // The CONSTRUCTION type is sent as type "1" in the list request, next to uid "7".
        ScreenNavigation("com.dorromex.youchelai.staff.list.CommissionDetailedListActivity").putInt("uid", 7)
            .putSerializable("commission_type", CommissionTypeEnum.CONSTRUCTION).navigate(app)
        ShadowLooper.idleMainLooper()
        val list = open(CommissionDetailedListActivity::class.java, shadowOf(app).nextStartedActivity)
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Two groups means the days have been grouped; the header is not part of the adapter's
        // data.
        waitFor { (rows.adapter as CommissionDetailedGroupAdapter).data.size == 2 }
        idle()
        val request = server.requests("api/v1/commission/detailed").last()
        assertEquals(listOf("7", "1"), listOf(request.param("uid"), request.param("type")))
        // A 4000-pixel height lays out the header, both day rows and their nested lists, so every
        // holder looked up below exists.
        layOut(list.window.decorView, 4000)
        // The header (position 0) shows the month's total and its change, each day its entries.
        assertEquals(listOf("施工提成(元)", "123.45", "环比下降12%"), texts(rows, 0))
        val day3 = rows.findViewHolderForAdapterPosition(1)!!.itemView
        val entries = day3.findViewById<RecyclerView>(R.id.rvDetailed)
        fun entry(i: Int) = listOf(R.id.tvTitle, R.id.tvUseRecord, R.id.tvAmount)
            .map { entries.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(it).text.toString() }
        // In each entry, the service name is the title and the entry's own title is shown in
        // tvUseRecord.
        assertEquals(listOf(listOf("精洗", "洗车", "15.00"), listOf("手工打蜡", "打蜡", "20.00")), (0..1).map { entry(it) })
        // The day-5 row holds the one remaining entry, id 13.
        assertEquals(1, rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<RecyclerView>(R.id.rvDetailed).adapter!!.itemCount)

        server.put(
            "api/v1/commission/detail",
            """{"type":1,"card":{"id":5,"title":"洗车套餐","user_name":"王五","user_phone":"13912345678","price":50000,"created_time":"2026-12-01"},
                "user":[{"uid":7,"name":"张三","level_name":"高级技师"},{"uid":8,"name":"李四","level_name":"技师"}],
                "service":[{"c3_name":"洗车","item_name":"精洗","amount":1500},{"c3_name":"美容","item_name":"打蜡","amount":0}]}"""
        )
        // Position 1 in the day-3 list is entry 12; its id is sent as commission_id and later as
        // the record request's id.
        entries.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(12, started.getIntExtra("commission_id", 0))
        val record = open(CommissionDetailedDetailActivity::class.java, started)
        waitFor { record.viewModel.detailLiveData.value?.user?.size == 2 }
        idle()
        assertEquals("12", server.requests("api/v1/commission/detail").last().param("id"))
        layOut(record.window.decorView, 4000)
        // Record type 1 is labelled 施工技师.
        assertEquals("施工技师", record.findViewById<TextView>(R.id.tvTypeName).text.toString())
        val owner = record.findViewById<RecyclerView>(R.id.rvCardInfo)
        assertEquals(listOf("持卡人", "王五"), texts(owner, 0))
        val staff = record.findViewById<RecyclerView>(R.id.rvTechnician)
        assertEquals(listOf(listOf("张三", "高级技师"), listOf("李四", "技师")), (0..1).map { texts(staff, it) })
        val services = record.findViewById<RecyclerView>(R.id.rvCommissionService)
        // A service with amount 0 shows no amount text, so its row yields only two texts.
        assertEquals(listOf(listOf("洗车", "精洗", "15.00"), listOf("美容", "打蜡")), (0..1).map { texts(services, it) })
        // The second service row's divider is hidden.
        assertEquals(View.GONE, services.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.viewDriverLine).visibility)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
