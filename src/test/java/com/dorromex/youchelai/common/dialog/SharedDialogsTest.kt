/*
 * Each test builds one dialog through its builder or constructor on a resumed host and idles the
 * main looper so the fragment commit and its view exist. It then drives the view by id as a user
 * would and checks either the value handed to the callback or the fragments left in the manager.
 * setUp repoints the static context holders for the fresh application of each test and builds the
 * host. The row helper lays a list out because rows only exist after layout.
 */
package com.dorromex.youchelai.common.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.cncoderx.wheelview.WheelView
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The shared dialogs as the feature screens open them: through their builders on a screen of the
 * app's own kind, answering through the callbacks the screens pass.
 */
@RunWith(RobolectricTestRunner::class)
class SharedDialogsTest {
    private lateinit var host: TestHostActivity

    /** The screens opened here stay out of the process-wide activity stack of later tests. */
    @After
    fun tearDown() {
        ActivityStack.activities.clear()
    }

    @Before
    fun setUp() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        Utils.init(ApplicationProvider.getApplicationContext())
        host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    }

    private fun idle() = ShadowLooper.idleMainLooper()

    /** Lays a dialog's list out so its rows exist, and returns the row at [position]. */
    private fun row(list: RecyclerView, position: Int): View {
        // Width is fixed at 1080 and height capped at 1920 so the rows asked for fit in one pass;
        // a position that is not laid out leaves findViewHolderForAdapterPosition null, and the !!
        // then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun bottomChoose_confirmGivesTheChosenOption() {
        var chosen: Pair<Int, String>? = null
        BottomChooseDialog.Builder(host)
            .setTitle("选择付款方式")
            .setOptions(listOf("现金", "微信", "支付宝"))
            .setSelectedItem("微信")
            .setConfirmAction { _, index, item -> chosen = index to item }
            .build()
        idle()
        val root = host.shown<BottomChooseDialog>().requireView()
        assertEquals("选择付款方式", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The preselected option is index 1; moving the wheel to 2 before confirming shows that
        // the wheel's current index, not the preselection, decides what is handed back.
        root.findViewById<WheelView>(R.id.wvOptions).currentIndex = 2
        root.findViewById<View>(R.id.btnPositive).performClick()
        idle()
        assertEquals(2 to "支付宝", chosen)
    }

    @Test
    fun bottomSelected_singleChoiceConfirmGivesTheTappedRow() {
        var result: Pair<List<Int>, List<String>>? = null
        BottomSelectedDialog.Builder(host)
            .title("跟进方式")
            .optionItems(listOf("电话", "微信", "到店"))
            .selectedIndex(0)
            .action { _, indexes, items -> result = indexes to items }
            .build()
        idle()
        val root = host.shown<BottomSelectedDialog>().requireView()
        // Row 0 starts selected; tapping row 2 in single-choice mode is expected to replace it, so
        // only index 2 and its label come back.
        row(root.findViewById(R.id.recyclerView), 2).performClick()
        root.findViewById<View>(R.id.btnPositive).performClick()
        idle()
        assertEquals(listOf(2) to listOf("到店"), result)
    }

    @Test
    fun bottomMoreOperation_rowTapGivesItsOperation() {
        var tapped: Pair<String, Int>? = null
        BottomMoreOperationDialog.Builder(host)
            .setItems(arrayListOf("编辑" to true, "删除" to true))
            .setListener { item, position -> tapped = item.first to position }
            .create()
        idle()
        val root = host.shown<BottomMoreOperationDialog>().requireView()
        row(root.findViewById(R.id.recyclerView), 1).performClick()
        idle()
        assertEquals("删除" to 1, tapped)
    }

    @Test
    fun bottomMoreOperation_aScreenRecreatedUnderItComesBackWithoutTheSheet() {
        // A controller is kept instead of the shared host, so the same screen can be recreated.
        val controller = Robolectric.buildActivity(TestHostActivity::class.java).setup()
        BottomMoreOperationDialog.Builder(controller.get())
            .setItems(arrayListOf("编辑" to true, "删除" to true))
            .setListener { _, _ -> }
            .create()
        idle()
        // The framework makes the sheet anew (this needs a public constructor); the base then
        // closes a restored dialog, whose items and listener were not kept.
        controller.recreate()
        idle()
        assertEquals(0, controller.get().supportFragmentManager.fragments.count { it is BottomMoreOperationDialog })
    }

    @Test
    fun timePicker_confirmGivesThePickedTime() {
        var picked: DateTime? = null
        val default = DateTime(2024, 5, 17, 9, 30)
        TimePickerDialog.TimePickerBuilder(host)
            .setTitle("预约时间")
            .setDisplayType(DateDisplayType.YEAR_MONTH_DAY_HOUR_MINUTE)
            .setDefaultDateTime(default)
            .setPositiveAction { _, time -> picked = time }
            .show()
        idle()
        host.shown<TimePickerDialog>().requireView().findViewById<View>(R.id.btnPositive).performClick()
        idle()
        // Compared as epoch milliseconds, since Joda DateTime equality also compares the
        // chronology, time zone included; confirming without touching the wheels is expected to
        // return the default.
        assertEquals(default.millis, picked!!.millis)
    }

    @Test
    fun bottomDatePicker_monthModeGivesTheWholeMonth() {
        var range: Triple<Boolean, Long, Long>? = null
        BottomDatePickerDialog.Builder(host)
            .setDefaultTime(DateTime(2024, 2, 17, 10, 0))
            .setListener { _, isDate, start, end -> range = Triple(isDate, start, end) }
            .show()
        idle()
        // No display type is set, so the isDate flag checked below shows that the picker starts in
        // month mode and returns the month around the default day.
        host.shown<BottomDatePickerDialog>().requireView().findViewById<View>(R.id.btnPositive).performClick()
        idle()
        // February 2024 has 29 days: 1 Feb 00:00:00 to 29 Feb 23:59:59.
        assertEquals(false, range!!.first)
        assertEquals(DateTime(2024, 2, 1, 0, 0).millis, range!!.second)
        assertEquals(DateTime(2024, 2, 29, 23, 59, 59).millis, range!!.third)
    }

    @Test
    fun queryPayConfirm_queryClosesAndTellsTheListener() {
        var queried = false
        QueryPayConfirmDialog().apply {
            setClickListener { queried = true }
        }.showDialog(host.supportFragmentManager)
        idle()
        host.shown<QueryPayConfirmDialog>().requireView().findViewById<View>(R.id.btnQuery).performClick()
        idle()
        assertTrue(queried)
        assertTrue(host.supportFragmentManager.fragments.none { it is QueryPayConfirmDialog })
    }

    @Test
    fun loading_showsOnceAndGoesAway() {
        // Two calls in a row leave one LoadingDialog: the second is expected not to add another
        // while the first is shown.
        host.showLoading()
        host.showLoading()
        idle()
        assertEquals(1, host.supportFragmentManager.fragments.count { it is LoadingDialog })
        host.dismissLoading()
        idle()
        assertTrue(host.supportFragmentManager.fragments.none { it is LoadingDialog })
    }
}
