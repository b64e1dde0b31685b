/*
 * A ViewPager whose page swiping is switched by scrollable; while it is false, it neither takes
 * touches from its children nor turns them into page swipes.
 */
package com.dorromex.lib.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 可屏蔽滚动的ViewPager
 */
class NoScrollViewPager : ViewPager {

    /**
     * 能否滚动
     */
    var scrollable = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollable) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When scrolling is off, returning true still consumes the gesture, so it is not handled
        // as a swipe.
        return if (scrollable) super.onTouchEvent(ev) else true
    }
}
