// Stand-in for GSYVideoPlayer (not served): the ijk player's log level switch.
package com.shuyu.gsyvideoplayer.player

object IjkPlayerManager {
    var logLevel: Int = 0
        private set

    @JvmStatic
    fun setLogLevel(level: Int) {
        logLevel = level
    }
}
