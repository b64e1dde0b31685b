package com.dorromex.youchelai.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.dorromex.youchelai.common.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * A player of a camera's live stream in a list. Its cover (the placeholder) shows until the
 * stream plays. An inactive player (a row scrolled away or told to stop) is paused and stays
 * paused: [resumeVideo] only plays again once it is active.
 */
class LiveVideoPlayer : StandardGSYVideoPlayer {
    private val cover: ImageView = findViewWithTag("cover") ?: ImageView(context)
    private var active = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId() = R.layout.common_layout_live_video_player

    /**
     * The cover shown before the stream plays. [error] is the cover for a stream that fails; the
     * player the build links (the GSY stand-in) never fails, so it is not shown.
     */
    fun setPlaceholder(@DrawableRes placeholder: Int, @DrawableRes error: Int) {
        cover.setImageResource(placeholder)
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun pauseVideo() {
        onVideoPause()
    }

    fun resumeVideo() {
        if (active) onVideoResume()
    }

    override fun startPlayLogic() {
        super.startPlayLogic()
        cover.visibility = View.GONE
    }

    override fun release() {
        super.release()
        cover.visibility = View.VISIBLE
    }
}
