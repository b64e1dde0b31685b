package com.dorromex.youchelai.order.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.order.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.ServerStandIn

/**
 * Searching intention orders (no route names the page): an empty keyword is refused before
 * anything is asked; a typed one asks for the intention orders matching it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchIntentionOrderActivityTest : ServedTest() {
    @Test
    fun emptyKeyword_isRefused_thenTheTypedOneIsAskedFor() {
        server.put("api/v1/intentionOrder/list", """{"list":[{"order_id":"I1","plate_no":"粤B12345"},{"order_id":"I2","plate_no":"粤B12346"}],"page":1,"total_page":1}""")
        val screen = open(SearchIntentionOrderActivity::class.java)
        val input = screen.findViewById<EditText>(R.id.etSearch)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        ShadowLooper.idleMainLooper()
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast() ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertTrue(server.requests("api/v1/intentionOrder/list").none { it.param("keyword") != null })

        input.setText("粤B1234")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { server.requests("api/v1/intentionOrder/list").any { it.param("keyword") == "粤B1234" } }
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
