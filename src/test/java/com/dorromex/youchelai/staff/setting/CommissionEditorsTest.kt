/*
 * Checks the two commission editors, each started by a class-name navigation with its settings as
 * extras. The ladder editor turns n stored bands into n − 1 editable rows. Save refuses with a
 * toast until the base price is chosen and the rows rise. Once they do, it finishes with RESULT_OK
 * and answers the bands, the pricing type and any typed days. The unified editor asks in turn for
 * the amount and the pricing method before answering. Taps wait out the debounce, and dialogs are
 * confirmed through their positive button.
 */
package com.dorromex.youchelai.staff.setting

import android.app.Activity
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.choose.ChooseCycleDialog
import com.dorromex.youchelai.staff.choose.ChoosePricingDialog
import com.dorromex.youchelai.staff.entity.LadderEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.ServerStandIn

/**
 * The commission editors (no route: opened by class name, as the commission settings pages ask for
 * them): the ladder editor turns the stored bands into rows and answers them back once the cycle,
 * the base price and the time are set; the unified editor answers its amount and base price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommissionEditorsTest : ServedTest() {
    /**
     * A getter, so the context is fetched fresh on each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * The intent is captured after navigation, and its target is checked against the expected
     * class. The optional time is added to that intent as param_time before the activity is opened
     * from it.
     */
    private fun <T : Activity> start(type: Class<T>, navigation: ScreenNavigation, time: Long? = null): T {
        navigation.navigate(app)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        time?.let { intent.putExtra("param_time", it) }
        return open(type, intent)
    }

    /** Taps [id] and waits past the taps' debounce (500 ms), so the next tap counts. */
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /**
     * Returns null when no toast has been shown or its view is not a TextView.
     */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /** Runs what is due, the bindings' next frame included. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * The first idle commits the dialog fragment, and single() requires exactly one of that class.
     * After the positive button is clicked, idle() lets the dialog's result reach the screen.
     */
    private fun FragmentActivity.confirm(dialog: Class<*>) {
        ShadowLooper.idleMainLooper()
        val shown = supportFragmentManager.fragments.single { dialog.isInstance(it) }
        shown.requireView().findViewById<View>(R.id.btnPositive).performClick()
        idle()
    }

    @Test
    fun ladder_showsTheStoredBands_asksForWhatIsMissing_andAnswersTheBands() {
        // The first band has no lower bound (−1) and the last has no upper bound (−1).
        val stored = arrayListOf(LadderEntity(-1, 10, 5), LadderEntity(10, 20, 8), LadderEntity(20, -1, 12))
        val ladder = start(
            LadderActivity::class.java,
            ScreenNavigation("com.dorromex.youchelai.staff.setting.LadderActivity")
                .putBoolean("param_is_card", false).putInt("param_cycle", 3).putInt("param_catalog", 1)
                .putInt("pricing_type", 0).putInt("param_pricing", 10).putInt("param_level", 1)
                .putInt("param_proportion", 21).putSerializable("param_list", stored),
            time = 1_700_000_000L
        )
        idle()
        val rows = ladder.findViewById<RecyclerView>(R.id.rvLadder)
        // A tall layout binds every row, so the row texts can be read.
        layOut(ladder.window.decorView, 4000)
        fun row(i: Int, id: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        // Three bands become two rows. Row 0 shows band 0's second value (10), band 1's third
        // value (8) and band 0's third value (5); row 1 shows 20 and 12 from band 2.
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals(listOf("第1阶梯", "10", "8", "5"), listOf(row(0, R.id.tvTitle), row(0, R.id.etCount), row(0, R.id.etCompletion), row(0, R.id.etUnCompletion)))
        assertEquals(listOf("20", "12"), listOf(row(1, R.id.etCount), row(1, R.id.etCompletion)))
        assertEquals("月", ladder.findViewById<TextView>(R.id.tvCycle).text.toString())

        // No base price yet: nothing is answered.
        ladder.tap(R.id.btnSave)
        // pricing_type 0 counts as no pricing chosen, so save only shows the toast and the screen
        // stays open.
        assertEquals("请选择提成定价方式", latestToast())
        assertFalse(ladder.isFinishing)

        ladder.tap(R.id.flPricingType)
        // Confirming the dialog's default choice sets 门店底价, which is answered as pricing_type 1.
        ladder.confirm(ChoosePricingDialog::class.java)
        assertEquals("门店底价", ladder.findViewById<TextView>(R.id.tvPricingName).text.toString())
        ladder.tap(R.id.btnSave)
        assertTrue(ladder.isFinishing)
        val answer = shadowOf(ladder).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(ladder).resultCode)
        assertEquals(1, answer.getIntExtra("pricing_type", 0))
        @Suppress("UNCHECKED_CAST")
        val bands = answer.getSerializableExtra("param_list") as List<LadderEntity>
        // Saving turns the rows back into exactly the stored three bands.
        assertEquals(listOf(LadderEntity(-1, 10, 5), LadderEntity(10, 20, 8), LadderEntity(20, -1, 12)), bands)
    }

    @Test
    fun ladder_aNewCycleClearsTheTime_andBandsMustRise() {
        val ladder = start(
            LadderActivity::class.java,
            ScreenNavigation("com.dorromex.youchelai.staff.setting.LadderActivity")
                .putBoolean("param_is_card", true).putInt("param_cycle", 3).putInt("param_catalog", 1)
                .putInt("param_proportion", 21)
                .putSerializable("param_list", arrayListOf(LadderEntity(-1, 10, 5), LadderEntity(10, -1, 8))),
            time = 1_700_000_000L
        )
        // The cycle picker opens on the current cycle; confirming it drops the effective time.
        assertTrue(ladder.findViewById<TextView>(R.id.tvTime).text.startsWith("2023年11月1"))
        // Confirming the cycle picker, even without changing its selection, clears the effective
        // time.
        ladder.tap(R.id.flCycle)
        ladder.confirm(ChooseCycleDialog::class.java)
        assertEquals("月", ladder.findViewById<TextView>(R.id.tvCycle).text.toString())
        assertEquals("", ladder.findViewById<TextView>(R.id.tvTime).text.toString())

        // A second row below the first one's count is refused, with the open-card hint.
        layOut(ladder.window.decorView, 4000)
        // Adds a row, then lays out again so its view holder exists before its fields are typed
        // into.
        ladder.tap(R.id.btAddCopy)
        layOut(ladder.window.decorView, 4000)
        val rows = ladder.findViewById<RecyclerView>(R.id.rvLadder)
        // Row 1's count, 5, is not above row 0's count, 10, so save refuses with the open-card
        // hint.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.etCount).setText("5")
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.etCompletion).setText("3")
        ladder.tap(R.id.btnSave)
        assertEquals("后一阶梯的开卡数量须大于前一阶梯", latestToast())
        assertFalse(ladder.isFinishing)
    }

    @Test
    fun ladder_answersTheCustomDaysAsTyped() {
        val ladder = start(
            LadderActivity::class.java,
            ScreenNavigation("com.dorromex.youchelai.staff.setting.LadderActivity")
                .putBoolean("param_is_card", false).putInt("param_cycle", 6).putInt("param_catalog", 1)
                .putInt("pricing_type", 1).putInt("param_pricing", 10).putInt("param_level", 1)
                .putInt("param_proportion", 21)
                .putSerializable("param_list", arrayListOf(LadderEntity(-1, 10, 5), LadderEntity(10, -1, 8))),
            time = 1_700_000_000L
        )
        idle()
        // With cycle 6, the typed amount is answered as param_day.
        ladder.findViewById<EditText>(R.id.etAmount).setText("30")
        ladder.tap(R.id.btnSave)
        assertTrue(ladder.isFinishing)
        assertEquals(30, shadowOf(ladder).resultIntent.getIntExtra("param_day", 0))
    }

    @Test
    fun unified_asksForTheAmountAndBasePrice_thenAnswersThem() {
        val unified = start(
            UnifiedActivity::class.java,
            ScreenNavigation("com.dorromex.youchelai.staff.setting.UnifiedActivity")
                .putInt("pricing_type", 0).putInt("param_commission_type", 11).putBoolean("is_card", false)
                .putInt("pricing_pricing", 10).putInt("param_level", 1)
        )
        // The empty amount is checked first, before the pricing method.
        unified.tap(R.id.btnSave)
        assertEquals("请输入提成", latestToast())

        unified.findViewById<EditText>(R.id.etAmount).setText("15")
        unified.tap(R.id.btnSave)
        assertEquals("请选择定价方式", latestToast())
        idle()
        assertEquals("%/项", unified.findViewById<TextView>(R.id.tvUnit).text.toString())

        unified.tap(R.id.flPricingType)
        unified.confirm(ChoosePricingDialog::class.java)
        unified.tap(R.id.btnSave)
        assertTrue(unified.isFinishing)
        val answer = shadowOf(unified).resultIntent
        // getIntExtra defaults to −1 here, so a missing extra fails rather than passing as 0.
        assertEquals(
            listOf(1, 15, 11),
            listOf("pricing_type", "pricing_amount", "param_commission_type").map { answer.getIntExtra(it, -1) }
        )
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
