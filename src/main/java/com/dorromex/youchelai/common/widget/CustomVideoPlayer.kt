/*
 * Customizes the GSY standard player. Both constructors apply the same setup: a fixed IJK log
 * level, playback on thumbnail tap and no Wi-Fi prompt. The view also ties playback to the
 * lifecycle of the owner found in its view tree. On each attach, one observer is moved from the
 * previous lifecycle to the current one, so it pauses on pause, resumes on resume and releases the
 * player on destroy. A single tap toggles the start button and pauses or resumes playback.
 */
package com.dorromex.youchelai.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.dorromex.lib.util.Logger
import com.dorromex.youchelai.common.R
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class CustomVideoPlayer : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context) {
        IjkPlayerManager.setLogLevel(8)
        mThumbPlay = true
        setNeedShowWifiTip(false)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        IjkPlayerManager.setLogLevel(8)
        mThumbPlay = true
        setNeedShowWifiTip(false)
    }

    override fun getLayoutId() = R.layout.common_custom_video_player

    private var observedLifecycle: Lifecycle? = null
    private var playerLifecycleObserver: DefaultLifecycleObserver? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Unregistering from the old lifecycle first keeps a re-attached view from observing two
        // owners at once.
        playerLifecycleObserver?.let { observedLifecycle?.removeObserver(it) }
        observedLifecycle = findViewTreeLifecycleOwner()?.lifecycle
        // The observer is created only once per view and reused on later attaches.
        playerLifecycleObserver = playerLifecycleObserver ?: (
            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    Logger.debug("【视频播放器】：销毁释放")
                    release()
                }

                override fun onPause(owner: LifecycleOwner) {
                    Logger.debug("【视频播放器】：暂停状态")
                    onVideoPause()
                }

                override fun onResume(owner: LifecycleOwner) {
                    Logger.debug("【视频播放器】：恢复暂停状态")
                    onVideoResume()
                }
            }
        )
        playerLifecycleObserver?.let { observedLifecycle?.addObserver(it) }
    }

    /**
     * Left empty so a double tap triggers nothing in this player.
     */
    override fun touchDoubleUp(event: MotionEvent?) {
    }

    override fun onClickUiToggle(event: MotionEvent?) {
        super.onClickUiToggle(event)
        mStartButton.visibility = if (mStartButton.visibility == View.VISIBLE) {
            GONE
        } else {
            VISIBLE
        }
        // Only the playing and paused states react to a tap; any other state is left to the base
        // toggle.
        when (mCurrentState) {
            CURRENT_STATE_PLAYING -> {
                onVideoPause()
            }

            CURRENT_STATE_PAUSE -> {
                onVideoResume()
            }
        }
    }
}
