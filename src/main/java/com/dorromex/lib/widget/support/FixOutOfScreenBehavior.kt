/*
 * Keeps the bottom padding of a view that scrolls under an AppBarLayout equal to the part of the
 * bar that is still uncollapsed, so content pushed down by the expanded bar is not cut off at the
 * bottom. Each time the bar moves, the standard scrolling behavior places the child first, then
 * the padding is recomputed.
 */
package com.dorromex.lib.widget.support

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * 使内容的底部内边距跟随AppBarLayout的滚动偏移，修复内容显示不全
 * */
class FixOutOfScreenBehavior : AppBarLayout.ScrollingViewBehavior {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private lateinit var appBarLayout: AppBarLayout

    /**
     * top runs from 0 when expanded toward -totalScrollRange when collapsed, so range 300 and top
     * -120 give 180, and full collapse gives 0.
     */
    private fun getScrollBottomOffset(appBarLayout: AppBarLayout): Int {
        val totalScrollRange = appBarLayout.totalScrollRange
        val collapsingOffset = appBarLayout.top
        return totalScrollRange + collapsingOffset
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        appBarLayout = dependency as AppBarLayout
        val result = super.onDependentViewChanged(parent, child, dependency)
        val scrollOffset = getScrollBottomOffset(appBarLayout)
        // Padding is reset only when it differs, and returning true then reports that the child
        // changed.
        return if (scrollOffset != child.paddingBottom) {
            child.setPadding(
                child.paddingLeft,
                child.paddingTop,
                child.paddingRight,
                scrollOffset
            )
            true
        } else {
            result
        }

    }
}
