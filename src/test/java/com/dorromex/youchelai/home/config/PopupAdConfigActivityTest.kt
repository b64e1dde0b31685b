/*
 * Opens PopupAdConfigActivity with a popup setting (id 3, switched on) holding one ad. It checks
 * that the screen shows the setting, and that publish() checks the ad's times before anything is
 * sent.
 */
package com.dorromex.youchelai.home.config

import android.content.Intent
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.shop.entity.AdvertiseEntity
import com.dorromex.youchelai.shop.entity.AdvertisePopEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The popup ad setting opens with the setting it is given; an ad ending before it starts blocks
 * the publishing, a valid one is published.
 */
@RunWith(RobolectricTestRunner::class)
class PopupAdConfigActivityTest : ServedTest() {
    /**
     * Shadows ServedTest's open with a version that takes an ad. The call inside passes a class
     * and an intent, so it still reaches the inherited open.
     */
    private fun open(ad: AdvertiseEntity): PopupAdConfigActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PopupAdConfigActivity::class.java)
            .putExtra("popup_ad_config", AdvertisePopEntity(id = 3, state = 1, list = arrayListOf(ad)))
        return open(PopupAdConfigActivity::class.java, intent)
    }

    @Test
    fun opens_withTheGivenSettingAndAds() {
        val activity = open(AdvertiseEntity(image = "https://cdn.shop.example/ad.png"))
        // Lets the posted binding work run before the views are read.
        ShadowLooper.idleMainLooper()

        assertTrue(activity.findViewById<SwitchCompat>(R.id.swPopupEnabled).isChecked)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rvAds).adapter!!.itemCount)
    }

    @Test
    fun publish_endBeforeStart_sendsNothing_validAd_isPublished() {
        // The start, 1_800_000_000, is after the end, 1_700_000_000, so publishing is expected to
        // stop before any request is made.
        val activity = open(AdvertiseEntity(image = "https://cdn.shop.example/ad.png", startTime = 1_800_000_000, endTime = 1_700_000_000))
        activity.viewModel.publish()
        // One idle pass is taken as enough for a refused publish to show, so a count of 0 means
        // nothing went out.
        ShadowLooper.idleMainLooper()
        assertEquals(0, server.requests("api/v1/applet/advertisePop").size)

        // An end time of 0 is expected to pass the check, so the same ad is then published.
        activity.viewModel.adList[0].endTime = 0
        activity.viewModel.publish()
        waitFor { server.requests("api/v1/applet/advertisePop").isNotEmpty() }
        val body = server.requests("api/v1/applet/advertisePop").single().body
        assertTrue(body, body.contains("\"advertise_pop_status\":1") && body.contains("ad.png"))
    }
}
