/*
 * Shows H5Dialog over a plain host activity with a relative index_url and checks that its web view
 * loads that path prefixed with the server's base url. The web view is found by walking the
 * dialog's view tree.
 */
package com.dorromex.youchelai.h5.view

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.tool.CacheTool
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

@RunWith(RobolectricTestRunner::class)
class H5DialogTest {
    @Test
    fun h5Dialog_loadsItsRelativePageFromTheServer() {
        val server = ServerStandIn.shared()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppUtil.context = app
        CacheTool.initCache(app)
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val dialog = H5Dialog().apply { arguments = bundleOf("index_url" to "coupon/#/detail") }
        dialog.showDialog(host.supportFragmentManager)
        // Runs the queued fragment work so the dialog's view exists before it is searched.
        ShadowLooper.idleMainLooper()

        val page = webViewIn(dialog.requireView())!!
        assertEquals(server.baseUrl() + "coupon/#/detail", shadowOf(page).lastLoadedUrl)
    }

    /**
     * Depth-first search that returns the first WebView met, taking children in index order, or
     * null when the tree has none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }
}
