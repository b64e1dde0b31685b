/*
 * Opens a confirmation prompt on a test host screen through its builder and reads the title,
 * message and positive label back from the dialog's view. It then taps the positive button and
 * checks that its listener ran exactly once and that the dialog has left the fragment manager. The
 * main looper is idled after show and again after the click, so the queued fragment work and
 * callbacks run before anything is asserted.
 */
package com.dorromex.youchelai.common.dialog

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PromptDialogTest {
    /** The screens opened here stay out of the process-wide activity stack of later tests. */
    @After
    fun tearDown() {
        ActivityStack.activities.clear()
    }

    @Before
    fun setUp() {
        // Robolectric makes a new application for each test, so both static context holders are
        // pointed at it again before any screen is built.
        AppUtil.context = ApplicationProvider.getApplicationContext()
        Utils.init(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun prompt_showsTitleAndMessage_andPositiveRunsItsListenerAndCloses() {
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        var confirmed = 0
        PromptDialog.Builder(host)
            .setTitle("提示")
            .setMessage("确定删除该服务吗？")
            .setPositiveButton("删除") { confirmed++ }
            .show()
        ShadowLooper.idleMainLooper()

        val dialog = host.shown<PromptDialog>()
        val root = dialog.requireView()
        assertEquals("提示", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("确定删除该服务吗？", root.findViewById<TextView>(R.id.tvMessage).text.toString())
        assertEquals("删除", root.findViewById<TextView>(R.id.btnPositive).text.toString())

        root.findViewById<TextView>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, confirmed)
        assertTrue(host.supportFragmentManager.fragments.none { it is PromptDialog })
    }
}
