/*
 * Opens the remark screen with a "remark" extra, checks that the editor is prefilled with it, then
 * replaces the text, taps confirm and reads the finished screen's result through Robolectric's
 * shadow. The same "remark" key carries the text in and the edited text out.
 */
package com.dorromex.youchelai.billing.confirm

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The remark editor: opened with the current remark, it hands back the edited one trimmed. */
@RunWith(RobolectricTestRunner::class)
class RemarkActivityTest : ServedTest() {
    @Test
    fun showsTheCurrentRemark_andConfirmHandsBackTheTrimmedText() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), RemarkActivity::class.java)
            .putExtra("remark", "先洗车")
        val activity = open(RemarkActivity::class.java, intent)
        val editor = activity.findViewById<EditText>(R.id.etRemark)
        assertEquals("先洗车", editor.text.toString())

        // The spaces at both ends are what the result check expects to be removed.
        editor.setText("  先洗车再保养  ")
        activity.findViewById<android.view.View>(R.id.btnConfirm).performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("先洗车再保养", result.resultIntent.getStringExtra("remark"))
    }
}
