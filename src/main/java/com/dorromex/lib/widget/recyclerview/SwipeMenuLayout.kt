/*
 * Content scrolls through the view's own scrollX, kept within 0..menuWidth. onInterceptTouchEvent
 * claims a gesture once it moves sideways past the touch slop. onTouchEvent then follows the
 * finger and, on release, starts a Scroller whose steps computeScroll applies frame by frame.
 * downX, lastX and dragging are shared by both touch methods.
 */
package com.dorromex.lib.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import kotlin.math.abs

/**
 * A list row whose first child is the content and whose second child is a menu hidden at its
 * right: swiping the row left reveals the menu, swiping right or [closeMenu] hides it again. A
 * swipe that ends past half the menu's width opens it fully, otherwise it closes.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /** Whether the row can be swiped to reveal the right menu. */
    var isRightMenuSwipeable = true
        /**
         * Renames the generated setter so it does not clash on the JVM with setRightMenuSwipeable
         * below.
         */
        @JvmName("updateRightMenuSwipeable")
        set(value) {
            field = value
            // A menu left open is snapped shut, since with swiping off no touch would close it.
            if (!value) closeMenu()
        }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val scroller = Scroller(context)
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    /**
     * 0 when there is no second child, which turns swiping off in both touch methods.
     */
    private val menuWidth: Int
        get() = if (childCount > 1) getChildAt(1).measuredWidth else 0

    fun setRightMenuSwipeable(swipeable: Boolean) {
        isRightMenuSwipeable = swipeable
    }

    fun closeMenu() {
        // Stopping a running settle first keeps computeScroll from moving the row again after the
        // jump.
        scroller.forceFinished(true)
        scrollTo(0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                width = child.measuredWidth
                height = child.measuredHeight
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children after the content start at its right edge and stay off-screen until
            // scrolled: a 1080-wide row puts a 240-wide menu at 1080–1320.
            val width = if (i == 0) measuredWidth else child.measuredWidth
            child.layout(left, 0, left + width, child.measuredHeight)
            left += width
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isRightMenuSwipeable || menuWidth == 0) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                // Keeps the parent list from taking the gesture back for its own scrolling.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isRightMenuSwipeable || menuWidth == 0) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                lastX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                // lastX stays at the press position during interception, so the first handled move
                // covers the whole distance, slop included: scrollX 0, press at 500, move to 430
                // gives 70.
                val target = (scrollX + (lastX - event.x).toInt()).coerceIn(0, menuWidth)
                scrollTo(target, 0)
                lastX = event.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // With a 240-wide menu, scrollX 130 exceeds 120 and settles open by +110, while
                // scrollX 100 settles closed by −100.
                val open = scrollX > menuWidth / 2
                scroller.startScroll(scrollX, 0, (if (open) menuWidth else 0) - scrollX, 0)
                invalidate()
                dragging = false
            }
        }
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            // Schedules the next frame until the Scroller reports the animation done.
            postInvalidate()
        }
    }
}
