/*
 * Drives the live player through set-up, start, pause, resume and release. It checks that the view
 * tagged "cover" shows whenever nothing plays and that an inactive player ignores resume. The
 * stream address points at the local host, so only the player's states and the cover are checked.
 */
package com.dorromex.youchelai.common.widget

import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveVideoPlayerTest {
    @Test
    fun aPlayerMadeInactiveStaysPaused_andTheCoverShowsUntilTheStreamPlays() {
        val player = LiveVideoPlayer(ApplicationProvider.getApplicationContext())
        val cover = player.findViewWithTag<ImageView>("cover")
        player.setUp("rtmp://127.0.0.1/live/1", false, "")
        assertEquals(View.VISIBLE, cover.visibility)

        player.startPlayLogic()
        assertEquals(View.GONE, cover.visibility)
        assertTrue(player.isInPlayingState)

        player.setActive(false)
        // While inactive, a resume after a pause leaves the player paused. Once it is active
        // again, the same resume plays.
        player.pauseVideo()
        player.resumeVideo()
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState())

        player.setActive(true)
        player.resumeVideo()
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState())

        player.release()
        assertFalse(player.isInPlayingState)
        assertEquals(View.VISIBLE, cover.visibility)
    }
}
