/*
 * Opens OldH5Activity with a url, an entrance and title options, checks that the native title bar
 * shows and the url is loaded, then checks that the back button finishes the screen when the web
 * view has no history.
 */
package com.dorromex.youchelai.h5.view

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.h5.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OldH5ActivityTest {
    @Test
    fun oldPage_showsTheNativeTitleBar_loadsThePage_andBackLeavesWhenThereIsNoHistory() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppUtil.context = app
        CacheTool.initCache(app)
        // With is_show_title_layout true the title bar is expected to be visible; the color is
        // passed as a resource id.
        val intent = Intent(app, OldH5Activity::class.java)
            .putExtra("index_url", "http://127.0.0.1/old")
            .putExtra("h5_entrance", H5Entrance.TASK)
            .putExtra("is_show_title_layout", true)
            .putExtra("title_bg_color_res_id", R.color.common_white)
        val activity = Robolectric.buildActivity(OldH5Activity::class.java, intent).setup().get()

        assertEquals(View.VISIBLE, activity.binding.titleLayout.visibility)
        assertEquals("http://127.0.0.1/old", shadowOf(activity.webView!!.view as android.webkit.WebView).lastLoadedUrl)

        // Only one url was loaded, so the web view has nothing to go back to and the click must
        // finish the activity.
        activity.findViewById<View>(R.id.ibBack).performClick()
        assertEquals(true, activity.isFinishing)
    }
}
