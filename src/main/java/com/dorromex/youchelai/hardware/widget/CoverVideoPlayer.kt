package com.dorromex.youchelai.hardware.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * A camera's player in the live list (LiveBroadcastActivity): a cover (a picture or a drawable)
 * shows until the stream plays and again once it is released.
 */
class CoverVideoPlayer : StandardGSYVideoPlayer {
    private val cover: ImageView = findViewWithTag("cover") ?: ImageView(context)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId() = R.layout.common_layout_live_video_player

    /** The cover [placeholder]; [error] would show for a cover that fails, which a drawable never does. */
    fun setCoverRes(@DrawableRes placeholder: Int, @DrawableRes error: Int) {
        cover.setImageResource(placeholder)
    }

    /** The cover picture [url], [placeholder] while it loads or when it fails. */
    fun setCoverUrl(url: String, @DrawableRes placeholder: Int) {
        cover.loadImage(url, placeholder, placeholder)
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
