/*
 * Covers three revisit pages under Robolectric, each checked against the shared server's canned
 * replies and recorded requests. The home test switches the ViewPager2 page, then lays out the
 * window in a polling loop until the lazily created list fragment appears and fills. The settings
 * test loads a config whose comment codes should come back ticked in the picker. It ticks one more
 * code, confirms, and reads the saved array from the PUT body. The hint test shows its dialog
 * directly and checks that the close button removes it from the fragment manager. The user saved
 * for the settings test is cleared after every test.
 */
package com.dorromex.youchelai.revisit

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.revisit.choose.ChooseEvaluateDialog
import com.dorromex.youchelai.revisit.config.RevisitSettingFragment
import com.dorromex.youchelai.revisit.config.RevisitSmsHintDialog
import com.dorromex.youchelai.revisit.list.RevisitHomeFragment
import com.dorromex.youchelai.revisit.list.RevisitListFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The revisit app's tabs: the home's second sub-tab (全部回访) lists all revisits; the settings' 评价
 * opens the evaluation picker on the served choice, whose confirm saves the codes ticked; the SMS
 * hint sheet (nothing opens it: by class) shows its hint and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RevisitTabsTest : ServedTest() {
    @After
    fun signOut() {
        UserManager.saveUser(null)
    }

    @Test
    fun theHomesSecondTab_listsAllRevisits() {
        server.put(
            "api/v1/revisit/list",
            """{"page":1,"total_page":1,"list":[{"id":3,"customer":"张三","phone":"13800000000","status":2,"info":"保养后回访"}]}"""
        )
        val screen = open(RevisitActivity::class.java)
        val home = screen.supportFragmentManager.fragments.filterIsInstance<RevisitHomeFragment>().single()
        // Setting currentItem to 1 selects the second page, but its fragment is attached only when
        // the pager lays out, hence the loop below.
        home.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        var all: RevisitListFragment? = null
        // Each pass lays out the whole window so ViewPager2 attaches the page. It then looks for
        // the list fragment whose "type" argument is 2 and stops once that fragment's adapter
        // holds the one served row. all is declared outside the lambda so it can be used
        // afterwards.
        waitFor {
            layOut(screen.window.decorView, 1920)
            all = home.childFragmentManager.fragments.filterIsInstance<RevisitListFragment>()
                .firstOrNull { it.requireArguments().getInt("type") == 2 }
            (all?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) == 1
        }
        val rows = all!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        layOut(rows, 1920)
        assertTrue(texts(rows).containsAll(listOf("张三", "保养后回访")))
        // A type of 2 in the query shows that the served rows were fetched for the second tab.
        assertTrue(server.requests("api/v1/revisit/list").any { it.param("type") == "2" })
    }

    @Test
    fun theEvaluationPicker_startsOnTheServedChoice_andSavesTheCodesTicked() {
        UserManager.saveUser(UserEntity(uid = 7, name = "张三", isAdmin = 1))
        server.put("api/v1/task/config", """[{"type":30,"status":1,"rules":[]}]""")
        // The served comment codes 10 and 52 are the ones the picker should open with already
        // ticked.
        server.put("api/v1/revisit/config", """{"completed":{"unity":3,"services":[]},"comment":[10,52],"sms":{"return_visit":0}}""")
        val screen = open(RevisitActivity::class.java)
        screen.findViewById<RadioButton>(R.id.rbSetting).performClick()
        ShadowLooper.idleMainLooper()
        val settings = screen.supportFragmentManager.fragments.filterIsInstance<RevisitSettingFragment>().single()
        // Waits for the evaluation summary built from the two served codes, which shows the
        // asynchronous config load has finished.
        waitFor { texts(settings.requireView()).contains("1星、5星带文字") }

        settings.requireView().findViewById<View>(R.id.clEvaluate).performClick()
        ShadowLooper.idleMainLooper()
        val picker = settings.childFragmentManager.fragments.filterIsInstance<ChooseEvaluateDialog>().single()
        val rows = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A tall, non-exact height lays out all twenty rows as children. The tick check below
        // walks childCount, so any row left unlaid would be missed.
        layOut(rows, 4000, exactHeight = false)
        assertEquals(20, rows.adapter!!.itemCount)
        // A row counts as ticked when its iconView is selected; its first text is taken as the
        // row's label.
        val ticked = (0 until rows.childCount).map { rows.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.iconView).isSelected }
            .map { texts(it).first() }
        assertEquals(listOf("1星", "5星带文字"), ticked)

        // 1星带图 ticked too: the codes go in the list's order.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        picker.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/revisit/config").any { it.method == "PUT" } }
        val sent = JSONObject(server.requests("api/v1/revisit/config").single { it.method == "PUT" }.body)
        // The saved array matches the row order, so 11 from position 1 lands between 10 and 52
        // rather than after them.
        assertEquals("[10,11,52]", sent.getJSONArray("comment").toString())
    }

    @Test
    fun theSmsHint_opensByClass_showsTheHint_andClosesOnItsButton() {
        val screen = open(RevisitActivity::class.java)
        val hint = RevisitSmsHintDialog()
        // show() commits a transaction, and idling the looper runs it so requireView() has a view
        // to return.
        hint.show(screen.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        assertTrue(texts(hint.requireView()).contains(screen.getString(R.string.revisit_sms_hint)))
        hint.requireView().findViewById<View>(R.id.tvClose).performClick()
        ShadowLooper.idleMainLooper()
        // After the close click and the idle, no instance may remain in the activity's manager.
        assertTrue(screen.supportFragmentManager.fragments.none { it is RevisitSmsHintDialog })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Runs once before the class's tests, ahead of every Application they create.
            ServerStandIn.shared()
        }
    }
}
