/*
 * Binds one live-stream row: the shop location, the online or offline styling, the cover image and
 * the player's start and fullscreen buttons. Playback is not prepared when the row is bound. It
 * starts only when the start button is tapped. That tap records the tag "liveBroad" and the row
 * position in the player, which the activity's scroll listener reads to release the video once the
 * row leaves the screen.
 */
package com.dorromex.youchelai.hardware.live

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.noober.background.drawable.DrawableCreator
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemLiveBroadcastBinding
import com.dorromex.youchelai.hardware.entity.LiveBroadcastEntity

class LiveBroadcastAdapter :
    BaseDataBindingAdapter<LiveBroadcastEntity, HardwareRecycleItemLiveBroadcastBinding>(
        R.layout.hardware_recycle_item_live_broadcast
    ) {

    override fun convert(
        helper: DataBindingViewHolder<HardwareRecycleItemLiveBroadcastBinding>,
        item: LiveBroadcastEntity
    ) {
        super.convert(helper, item)

        // A new pair of oval drawables is built on every bind, one green and one orange, matching
        // the state text colours below.
        val online = DrawableCreator.Builder()
            .setSolidColor(ResourcesUtil.getColor(R.color.common_green_12))
            .setShape(DrawableCreator.Shape.Oval)
            .build()

        val offline = DrawableCreator.Builder()
            .setSolidColor(ResourcesUtil.getColor(R.color.common_orange_FA))
            .setShape(DrawableCreator.Shape.Oval)
            .build()
        helper.binding.apply {
            tvShopLocation.text = item.shopLocation
            // State 1 shows the player and hides the offline image and tip. State 2 does the
            // reverse. Only these two values are handled, and for any other value the row's views
            // are not changed here.
            when (item.state) {
                1 -> {
                    tvState.text = getString(R.string.hardware_online)
                    tvState.setTextColor(ResourcesUtil.getColor(R.color.common_green_12))
                    llRoot.background = online
                    ivOffline.visibility = View.GONE
                    player.visibility = View.VISIBLE
                    tvTip.visibility = View.GONE
                }
                2 -> {
                    tvState.text = getString(R.string.hardware_offline)
                    tvState.setTextColor(ResourcesUtil.getColor(R.color.common_orange_FA))
                    llRoot.background = offline
                    ivOffline.visibility = View.VISIBLE
                    player.visibility = View.GONE
                    tvTip.visibility = View.VISIBLE
                }
            }

            player.apply {

                //增加封面
                if (item.cover.isEmpty()) {
                    setCoverRes(
                        R.drawable.hardware_background_offline,
                        R.drawable.hardware_background_offline
                    )
                } else {
                    setCoverUrl(item.cover, R.drawable.hardware_background_offline)
                }

                startButton.onClick{

                    // Without a stream URL, the tap only shows a toast and the player is not set
                    // up.
                    if (item.url.isEmpty()) {
                        ToastUtil.showResource(R.string.hardware_not_found_live_address)
                        return@onClick
                    }

                    // The stream is set up on tap rather than on bind, so scrolling the list loads
                    // no video.
                    // The list's tag and row let the activity release it once scrolled away.
                    playTag = "liveBroad"
                    // layoutPosition is read at tap time, so it matches the positions the activity
                    // compares against the visible range.
                    playPosition = helper.layoutPosition
                    // The false argument plays the stream without caching it, and null leaves the
                    // title unset.
                    setUp(item.url, false, null)
                    startPlayLogic()


                }
                // Fullscreen opens without its transition animation.
                setShowFullAnimation(false)
                //全屏按钮
                fullscreenButton.onClick{
                    // The two true flags hide the action bar and the status bar while in
                    // fullscreen.
                    startWindowFullscreen(mContext, true, true)
                }
            }
        }
    }

    companion object
}
