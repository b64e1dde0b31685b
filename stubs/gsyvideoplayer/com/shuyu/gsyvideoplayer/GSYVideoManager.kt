// Stand-in for GSYVideoPlayer (not served): the shared manager's record of which list item plays
// (the tag and position its player was built with), set when a player starts and cleared when it
// is released.
package com.shuyu.gsyvideoplayer

class GSYVideoManager private constructor() {
    /** The list position of the playing player, or -22 when none plays. */
    var playPosition: Int = -22

    /** The tag of the list whose player plays, or "" when none plays. */
    var playTag: String = ""

    companion object {
        private val manager = GSYVideoManager()

        @JvmStatic
        fun instance(): GSYVideoManager = manager
    }
}
