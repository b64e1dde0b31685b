package com.dorromex.youchelai.home.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * A message row whose actions sit to the right of its body: swiping left scrolls them into view.
 * [reset] closes the row again (a recycled row must not show the previous message's actions).
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The body fills the row; the actions lie beyond its right edge.
        getChildAt(0)?.let { row ->
            (row as? android.view.ViewGroup)?.getChildAt(0)?.let { body ->
                if (body.layoutParams.width != w) {
                    post { body.layoutParams = body.layoutParams.apply { width = w } }
                }
            }
        }
    }

    fun reset() {
        scrollTo(0, 0)
    }
}
