// Stand-in for GSYVideoPlayer (not served): the shared manager's record of which list item plays
// (the tag and position its player was built with), set when a player starts and cleared when it
// is released.
package com.shuyu.gsyvideoplayer

import android.content.Context
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class GSYVideoManager private constructor() {
    /** The list position of the playing player, or -22 when none plays. */
    var playPosition: Int = -22

    /** The tag of the list whose player plays, or "" when none plays. */
    var playTag: String = ""

    /** The player that plays (the last started), released by [releaseAllVideos]. */
    var player: StandardGSYVideoPlayer? = null

    companion object {
        private val manager = GSYVideoManager()

        @JvmStatic
        fun instance(): GSYVideoManager = manager

        /** Releases the player that plays; none plays afterwards. */
        @JvmStatic
        fun releaseAllVideos() {
            manager.player?.release()
            manager.player = null
            manager.playTag = ""
            manager.playPosition = -22
        }

        /** Leaves full screen if a player is there; the stand-in never goes full screen, so false. */
        @JvmStatic
        fun backFromWindowFull(context: Context): Boolean = false
    }
}
