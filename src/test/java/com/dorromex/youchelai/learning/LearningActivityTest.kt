package com.dorromex.youchelai.learning

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The learning centre's own page: nothing in the tree opens it (the intro sheet's 学习中心 goes to the
 * h5 module's page), so it is opened by class with the centre's web page, which it loads from the
 * server's web address.
 */
@RunWith(RobolectricTestRunner::class)
class LearningActivityTest : ServedTest() {
    @Test
    fun theLearningCentre_loadsItsWebPage() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LearningActivity::class.java)
            .putExtra("index_url", "learningCenter/#/")
        val screen = open(LearningActivity::class.java, intent)

        val web = screen.webView!!.view as android.webkit.WebView
        assertEquals(server.baseUrl() + "learningCenter/#/", shadowOf(web).lastLoadedUrl)
    }
}
