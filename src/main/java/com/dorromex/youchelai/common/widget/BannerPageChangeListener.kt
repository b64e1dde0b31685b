package com.dorromex.youchelai.common.widget

import androidx.viewpager2.widget.ViewPager2
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

/**
 * Calls [onSwipePastEnd] when the user drags the banner on past its last page (the gesture that
 * opens what the banner shows): a drag that starts on the last page and settles back on it
 * without another page having been selected.
 */
class BannerPageChangeListener(
    private val banner: Banner<*, *>,
    private val onSwipePastEnd: () -> Unit
) : OnPageChangeListener {
    private var draggingOnLast = false

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        draggingOnLast = false
    }

    override fun onPageScrollStateChanged(state: Int) {
        val position = banner.adapter?.getRealPosition(banner.currentItem) ?: banner.currentItem
        val onLast = banner.realCount > 0 && position == banner.realCount - 1
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> draggingOnLast = onLast
            ViewPager2.SCROLL_STATE_IDLE -> {
                if (draggingOnLast && onLast) onSwipePastEnd()
                draggingOnLast = false
            }
        }
    }
}
