/*
 * Shows CloseTaskDialog for task 12 in a test host, picks the second preset reason and confirms,
 * then collects what TaskEvent.closeTaskEvent delivers. The expected pair uses the reason view's
 * own text, so the check does not depend on the preset wording.
 */
package com.dorromex.youchelai.task.operation

import android.widget.TextView
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.event.TaskEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Closing a task: the reason picked is handed on with the task's id. */
@RunWith(RobolectricTestRunner::class)
class CloseTaskDialogTest : ServedTest() {
    @Test
    fun thePresetReasonPicked_isPostedWithTheTask() {
        val posted = arrayListOf<Pair<Int, String>>()
        TaskEvent.closeTaskEvent.observeForever { posted += it }
        val host = open(TestHostActivity::class.java)
        val dialog = CloseTaskDialog()
        dialog.show(host.supportFragmentManager, 12)
        // DialogFragment.show commits its transaction asynchronously, so the looper runs it before
        // requireView is called.
        ShadowLooper.idleMainLooper()

        val view = dialog.requireView()
        val reason = view.findViewById<TextView>(R.id.tvReason2)
        reason.performClick()
        view.findViewById<TextView>(R.id.btnConfirm).performClick()
        // Runs main-looper work queued by the confirm click before the posted list is checked.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(12 to reason.text.toString()), posted)
    }
}
