package com.dorromex.youchelai.hardware.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorromex.youchelai.hardware.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The player of a camera's live page: the stream with its full-screen button, and the failed
 * state (a hint, with or without the retry button) shown when the stream does not start.
 */
class LiveDetailVideoPlayer : StandardGSYVideoPlayer {
    private val errorView: View by lazy { findViewWithTag<View>("error") ?: View(context) }

    private val retryButton: View by lazy { findViewWithTag<View>("retry") ?: View(context) }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId() = R.layout.hardware_layout_live_detail_player

    fun setFullButtonVisible(visible: Boolean) {
        fullscreenButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showRetryButton(show: Boolean) {
        retryButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** The stream failed: the start button gives way to the failed hint. */
    fun showErrorState() {
        startButton.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    override fun startPlayLogic() {
        super.startPlayLogic()
        errorView.visibility = View.GONE
        startButton.visibility = View.VISIBLE
    }
}
