/*
 * Moves and resizes an ImageView between the position and size it had after layout and an end
 * state, in step with how far the AppBarLayout has collapsed. The end state comes from XML
 * dimensions, or from the view named by toViewId, which overrides them on every change. The start
 * state is captured once, in layoutDependsOn, after the image has a width. So the interpolation in
 * onDependentViewChanged relies on that capture having happened first; until it does, the start
 * values are all zero.
 */
package com.dorromex.lib.widget.support

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dorromex.lib.util.Logger
import com.dorromex.lib.widget.R
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class ViewScrollBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<ImageView>(context, attrs) {
    /**
     * Start state, filled in once by layoutDependsOn.
     */
    private var initialWidth = 0
    private var initialHeight = 0
    private var initialX = 0f
    private var initialY = 0f
    private var initialized = false
    /**
     * End state in pixels, read from the attributes and replaced by the toViewId view's values
     * when that view exists.
     */
    private var endWidth = 0
    private var endHeight = 0
    private var endX = 0f
    private var endY = 0f
    /**
     * Subtracted from the bar's height to get the distance over which the animation runs.
     */
    private var cpsLayoutMinHeight = 0
    private var toViewId = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewScrollBehavior)
        try {
            endWidth =
                typedArray.getDimension(R.styleable.ViewScrollBehavior_scroll_endWidth, 0f).toInt()
            endHeight = typedArray.getDimension(R.styleable.ViewScrollBehavior_scroll_endHeight, 0f)
                .toInt()
            endX = typedArray.getDimension(R.styleable.ViewScrollBehavior_scroll_endX, 0f)
            endY = typedArray.getDimension(R.styleable.ViewScrollBehavior_scroll_endY, 0f)
            cpsLayoutMinHeight =
                typedArray.getDimension(R.styleable.ViewScrollBehavior_scroll_cpsLayoutMinHeight, 0f)
                    .toInt()
            // -1 is View.NO_ID, for which findViewById returns null, so without this attribute the
            // XML end values are used.
            toViewId = typedArray.getResourceId(R.styleable.ViewScrollBehavior_scroll_toViewId, -1)
        } catch (ex: Exception) {
            Logger.logError(ex)
        } finally {
            typedArray.recycle()
        }

    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: ImageView,
        dependency: View
    ): Boolean {
        return if (dependency is AppBarLayout) {
            // A zero width means the image has not been laid out yet, so capture waits for a later
            // call; after capture, later layout changes to the image are not picked up.
            if (!initialized && child.width != 0) {
                initialWidth = child.width
                initialHeight = child.height
                initialX = child.x
                initialY = child.y
                initialized = true
            }
            true
        } else {
            false
        }
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: ImageView,
        dependency: View
    ): Boolean {
        // Read on every change, so the end state follows the target view if it moves or resizes.
        parent.findViewById<View>(toViewId)?.let {
            endWidth = it.width
            endHeight = it.height
            endX = it.x
            endY = it.y
        }
        // Total distances from start to end; each frame subtracts the completed fraction of them
        // from the start values.
        val deltaX = initialWidth - endWidth
        val deltaY = initialHeight - endHeight
        val dx = initialX - endX
        val dy = initialY - endY
        // 按AppBarLayout的折叠进度在起始与结束状态之间插值
        val percentage = abs(dependency.y / (dependency.height - cpsLayoutMinHeight))

        // Beyond full collapse the view is left in the last state applied.
        if (percentage > 1) {
            return true
        }

        // Example: with a bar height of 600, cpsLayoutMinHeight 200 and bar y -100, percentage is
        // 0.25; initialX 100 and endX 20 give dx 80, so x becomes 80.
        child.x = initialX - (dx * percentage)
        child.y = initialY - (dy * percentage)
        // Width and height change through the layout params, so they take effect on the next
        // layout pass.
        val lp = child.layoutParams as CoordinatorLayout.LayoutParams
        lp.width = (initialWidth - (deltaX * percentage)).toInt()
        lp.height = (initialHeight - (deltaY * percentage)).toInt()
        child.layoutParams = lp
        return true
    }
}
