/*
 * Drives four shared screens on a Robolectric host: the update prompt, the date-range calendar,
 * the environment switcher and the full-screen image viewer. Each test opens one screen through
 * its public entry point and idles the main looper so the fragment transaction and its view exist.
 * It then reads or clicks views by id and checks the callback value or the shown text. setUp
 * re-initialises the static context holders and the cache for the fresh application Robolectric
 * gives every test, and builds a resumed host so dialogs can be committed on it.
 */
package com.dorromex.youchelai.common.dialog

import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.imageviewer.ImageViewerActivity
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.widget.CalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ScreensAndSheetsTest {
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
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
        host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    }

    private fun idle() = ShadowLooper.idleMainLooper()

    /**
     * Calendar.clear() zeroes the time fields first, so two calls for the same day yield equal
     * Dates and the range comparison in the calendar test can use equals. The month is taken
     * 1-based and shifted for Calendar, so day(2024, 2, 15) sets month index 1.
     */
    private fun day(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.time

    @Test
    fun updatePrompt_showsTheNewVersionAndStartsTheUpdateOnConfirm() {
        var updating = false
        UpdatePromptDialog.UpdatePromptBuilder(host)
            .setTitle("发现新版本 2.3.0")
            .setMessage("1. 修复已知问题")
            .setPositiveButton(R.string.common_update_now) { updating = true }
            .show()
        idle()
        val root = host.shown<UpdatePromptDialog>().requireView()
        assertEquals("发现新版本 2.3.0", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("1. 修复已知问题", root.findViewById<TextView>(R.id.tvContent).text.toString())
        root.findViewById<View>(R.id.tvPositive).performClick()
        idle()
        assertTrue(updating)
    }

    @Test
    fun calendarPicker_aPickedDayIsTheRangeConfirmed() {
        var range: Pair<Date, Date>? = null
        val dialog = CalendarPickerDialog().apply {
            setDateLimits(day(2024, 1, 1), day(2024, 3, 31))
            // setRange takes epoch milliseconds, hence .time; start and end both fall on 1
            // February, which the later tap on the 15th is expected to replace.
            setRange(day(2024, 2, 1).time, day(2024, 2, 1).time)
            setOnRangeSelectedListener { start, end -> range = start to end }
        }
        dialog.showDialog(host.supportFragmentManager)
        idle()
        val root = dialog.requireView()
        val months = root.findViewById<CalendarView>(R.id.calendarView).bodyView
        // RecyclerView creates view holders only during layout, so the list is measured 1080 wide
        // and laid out before a month item is looked up.
        months.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        months.layout(0, 0, 1080, 4000)
        // The second month item is February; its day cells carry the day number.
        val february = (months as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        val fifteenth = allTexts(february).first { it.id == R.id.tvDay && it.text.toString() == "15" }
        fifteenth.performClick()
        root.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        assertEquals(day(2024, 2, 15) to day(2024, 2, 15), range)
    }

    /**
     * Flattens a view tree depth first into its TextViews; non-text leaves contribute nothing, so
     * a day cell can be found by its id and its text.
     */
    private fun allTexts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun switchAppEnv_startsOnTheSavedEnvironments() {
        // Saved before the dialog is shown, so the radio groups are expected to start on these
        // values rather than on their defaults.
        UserManager.setApiEnv("test")
        UserManager.setH5Env("pre-release")
        SwitchAppEnvDialog().showDialog(host.supportFragmentManager)
        idle()
        val root = host.shown<SwitchAppEnvDialog>().requireView()
        assertEquals(R.id.rbApiTest, root.findViewById<RadioGroup>(R.id.rgApi).checkedRadioButtonId)
        assertEquals(R.id.rbH5PreRelease, root.findViewById<RadioGroup>(R.id.rgH5).checkedRadioButtonId)
    }

    @Test
    fun imageViewer_opensOnTheGivenImageAndShowsWhereItIs() {
        val intent = Intent(host, ImageViewerActivity::class.java)
            .putExtra("image_path_list", arrayListOf("https://img.example/a.jpg", "https://img.example/b.jpg", "https://img.example/c.jpg"))
            .putExtra("index", 1)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        assertEquals("2/3", viewer.findViewById<TextView>(R.id.tvIndex).text.toString())
    }
}
