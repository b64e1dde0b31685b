// Stand-in for GSYVideoPlayer (not served): a frame that inflates the subclass layout, keeps the
// play state (normal, playing, paused) and toggles it; no decoding or rendering of video.
// Written from the app's calls (getLayoutId, touchDoubleUp, onClickUiToggle, mThumbPlay,
// mStartButton, mCurrentState, setNeedShowWifiTip, setUp, startPlayLogic, onVideoPause,
// onVideoResume, release, isInPlayingState, currentPositionWhenPlaying, startButton,
// titleTextView, backButton, fullscreenButton, startWindowFullscreen, setShowFullAnimation). Nothing is decoded, so the
// play position stays 0; full screen keeps the view where it is.
package com.shuyu.gsyvideoplayer.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.shuyu.gsyvideoplayer.GSYVideoManager

open class StandardGSYVideoPlayer : FrameLayout {
    companion object {
        const val CURRENT_STATE_NORMAL = 0
        const val CURRENT_STATE_PLAYING = 2
        const val CURRENT_STATE_PAUSE = 5
    }

    @JvmField
    protected var mThumbPlay: Boolean = false

    @JvmField
    protected var mCurrentState: Int = CURRENT_STATE_NORMAL

    /** The view tagged "start" in the layout, or a bare view when there is none. */
    @JvmField
    protected var mStartButton: View

    private var needShowWifiTip = true

    /** The list tag and position the options builder gave; GSYVideoManager reports them while this plays. */
    var playTag: String = ""
    var playPosition: Int = -22
    var url: String = ""
        private set

    constructor(context: Context) : super(context) {
        mStartButton = inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mStartButton = inflateLayout()
    }

    private fun inflateLayout(): View {
        val id = getLayoutId()
        if (id != 0) {
            LayoutInflater.from(context).inflate(id, this, true)
        }
        val start = findViewWithTag<View>("start") ?: View(context)
        start.setOnClickListener {
            if (mCurrentState == CURRENT_STATE_PLAYING) onVideoPause() else startPlayLogic()
        }
        return start
    }

    open fun getLayoutId(): Int = 0

    fun getCurrentState() = mCurrentState

    /** Playing or paused (a source has been started and not released). */
    val isInPlayingState: Boolean
        get() = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE

    /** The play position in ms; always 0, as nothing is decoded. */
    val currentPositionWhenPlaying: Long
        get() = 0L

    val startButton: View
        get() = mStartButton

    /** The views tagged "title", "back" and "fullscreen" in the layout (bare views when absent). */
    val titleTextView: TextView by lazy { findViewWithTag<TextView>("title") ?: TextView(context) }

    val backButton: ImageView by lazy { findViewWithTag<ImageView>("back") ?: ImageView(context) }

    val fullscreenButton: ImageView by lazy { findViewWithTag<ImageView>("fullscreen") ?: ImageView(context) }

    /** Full screen is not shown by the stand-in: the player stays where it is. */
    fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): StandardGSYVideoPlayer = this

    /** Whether going full screen animates; the stand-in's full screen keeps the view where it is. */
    fun setShowFullAnimation(showFullAnimation: Boolean) {
    }

    fun setNeedShowWifiTip(need: Boolean) {
        needShowWifiTip = need
    }

    fun setUp(url: String?, cacheWithPlay: Boolean, title: String?): Boolean {
        this.url = url ?: ""
        mCurrentState = CURRENT_STATE_NORMAL
        return true
    }

    open fun startPlayLogic() {
        mCurrentState = CURRENT_STATE_PLAYING
        GSYVideoManager.instance().playTag = playTag
        GSYVideoManager.instance().playPosition = playPosition
        GSYVideoManager.instance().player = this
    }

    open fun onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) mCurrentState = CURRENT_STATE_PAUSE
    }

    open fun onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) mCurrentState = CURRENT_STATE_PLAYING
    }

    open fun release() {
        mCurrentState = CURRENT_STATE_NORMAL
        val manager = GSYVideoManager.instance()
        if (manager.playTag == playTag && manager.playPosition == playPosition) {
            manager.playTag = ""
            manager.playPosition = -22
        }
    }

    protected open fun touchDoubleUp(event: MotionEvent?) {
    }

    protected open fun onClickUiToggle(event: MotionEvent?) {
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            onClickUiToggle(event)
        }
        return true
    }
}
