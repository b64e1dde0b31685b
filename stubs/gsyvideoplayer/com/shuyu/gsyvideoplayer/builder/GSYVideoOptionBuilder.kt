// Stand-in for GSYVideoPlayer (not served): the options builder the app calls (setIsTouchWiget,
// setLockLand, setPlayTag, setNeedLockFull, setPlayPosition, setNeedShowWifiTip,
// setRotateWithSystem, build). The Wi-Fi tip option and the play tag and position reach the
// stand-in player; the others are kept on the builder.
package com.shuyu.gsyvideoplayer.builder

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class GSYVideoOptionBuilder {
    var isTouchWiget = true
        private set
    var lockLand = false
        private set
    var playTag = ""
        private set
    var needLockFull = false
        private set
    var playPosition = -22
        private set
    var needShowWifiTip = true
        private set
    var rotateWithSystem = true
        private set

    fun setIsTouchWiget(isTouchWiget: Boolean) = apply { this.isTouchWiget = isTouchWiget }

    fun setLockLand(lockLand: Boolean) = apply { this.lockLand = lockLand }

    fun setPlayTag(playTag: String) = apply { this.playTag = playTag }

    fun setNeedLockFull(needLockFull: Boolean) = apply { this.needLockFull = needLockFull }

    fun setPlayPosition(playPosition: Int) = apply { this.playPosition = playPosition }

    fun setNeedShowWifiTip(needShowWifiTip: Boolean) = apply { this.needShowWifiTip = needShowWifiTip }

    fun setRotateWithSystem(rotateWithSystem: Boolean) = apply { this.rotateWithSystem = rotateWithSystem }

    fun build(player: StandardGSYVideoPlayer) {
        player.setNeedShowWifiTip(needShowWifiTip)
        player.playTag = playTag
        player.playPosition = playPosition
    }
}
