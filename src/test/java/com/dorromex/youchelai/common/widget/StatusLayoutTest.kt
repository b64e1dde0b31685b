/*
 * Checks which message the status layout shows. Error codes -1 and -5 map to fixed network and
 * server texts, and other codes show the message passed in. The empty state shows its own text and
 * passes its button's clicks to the registered callback.
 */
package com.dorromex.youchelai.common.widget

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.common.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatusLayoutTest {
    /**
     * Collects the visible TextViews with id text and skips hidden subtrees. It returns the text
     * only when exactly one is shown, so a state that leaves another state's text visible gives
     * null.
     */
    private fun visibleText(layout: StatusLayout): String? {
        val texts = ArrayList<TextView>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.id == R.id.text) texts.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(layout)
        return texts.singleOrNull()?.text?.toString()
    }

    @Test
    fun errors_showTheNetworkOrServerTextByCode_orTheServersMessage() {
        val layout = StatusLayout(ApplicationProvider.getApplicationContext())
        // The message passed with -1 and -5 is not shown, because the code alone picks the text.
        layout.showError(-1, "ignored")
        assertEquals("网络异常，请检查网络后重试", visibleText(layout))
        layout.showError(-5, "ignored")
        assertEquals("服务器开小差了，请稍后重试", visibleText(layout))
        layout.showError(500, "系统繁忙")
        assertEquals("系统繁忙", visibleText(layout))
    }

    @Test
    fun empty_showsItsTextAndRetryButton_andTheRetryIsPassedOn() {
        val layout = StatusLayout(ApplicationProvider.getApplicationContext())
        var retried = 0
        layout.setOnEmptyLayoutButtonClick { retried++ }
        layout.showEmpty()
        assertEquals("暂无数据", visibleText(layout))
        layout.findViewById<View>(R.id.button).performClick()
        assertEquals(1, retried)
    }
}
