/*
 * Drags and settles a view hung from the top of a CoordinatorLayout by moving its translationY
 * between 0 (expanded) and minus its height (collapsed). onLayoutChild records the sheet and sets
 * the translation that fits the state. The intercept and touch handlers turn a vertical drag past
 * the touch slop into translation; on release they hand off to settleTo, whose animation ends in
 * the final state. After layout, state changes go through setStateInternal, which tells the
 * Callback.
 */
package com.dorromex.youchelai.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.math.abs

/**
 * A sheet that hangs from the top of a CoordinatorLayout: expanded it shows whole; dragged up by
 * more than a third of its height it collapses out of sight (less, and it settles back). States as
 * the bottom sheet's: [STATE_DRAGGING] 1, [STATE_SETTLING] 2, [STATE_EXPANDED] 3, [STATE_COLLAPSED] 4.
 */
class TopSheetBehavior<V : View> : CoordinatorLayout.Behavior<V> {
    /**
     * Used by from() to give a view a behavior when its layout set none.
     */
    constructor() : super()

    /** The form a layout's app:layout_behavior creates. */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract class Callback {
        abstract fun onStateChanged(topSheet: View, newState: Int)

        /** [slideOffset] 1 expanded … 0 collapsed; [isOpening] true moving down, false up, null at rest. */
        abstract fun onSlide(topSheet: View, slideOffset: Float, isOpening: Boolean?)
    }

    private var callback: Callback? = null
    private var sheet: View? = null
    /**
     * The sheet starts expanded. On layout only STATE_COLLAPSED hides it; any other value places
     * it at 0.
     */
    private var state = STATE_EXPANDED
    /**
     * Both are taken at ACTION_DOWN: a drag's translation is startTranslation plus the finger's
     * raw Y travel since then.
     */
    private var downY = 0f
    private var startTranslation = 0f
    private var dragging = false

    fun setTopSheetCallback(callback: Callback?) {
        this.callback = callback
    }

    fun getState(): Int = state

    /**
     * Once the sheet is laid out, any target other than STATE_COLLAPSED settles to expanded.
     * Before layout the value is only stored, with no callback, and onLayoutChild places the sheet
     * by it.
     */
    fun setState(newState: Int) {
        val view = sheet
        if (view == null || view.height == 0) {
            // Not laid out yet: the state applies when the sheet is.
            state = newState
            return
        }
        settleTo(view, newState)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        sheet = child
        // CoordinatorLayout places the child as usual and the translation is applied on top.
        // Returning true tells the parent the child is laid out.
        parent.onLayoutChild(child, layoutDirection)
        child.translationY = if (state == STATE_COLLAPSED) -child.height.toFloat() else 0f
        return true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        if (!parent.isPointInChildBounds(child, ev.x.toInt(), ev.y.toInt())) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                // A touch on a sheet that is still animating catches it at once. The animation is
                // cancelled, so its end action does not run, and the drag starts from where the
                // sheet stopped. The state goes straight to dragging without waiting for the slop.
                dragging = state == STATE_SETTLING
                child.animate().cancel()
                startTranslation = child.translationY
                if (dragging) setStateInternal(child, STATE_DRAGGING)
            }
            MotionEvent.ACTION_MOVE -> {
                // Until the finger passes the touch slop, events stay with the sheet's children,
                // so taps still reach them. Once dragging is true, the rest of the gesture goes to
                // onTouchEvent.
                val slop = ViewConfiguration.get(child.context).scaledTouchSlop
                if (!dragging && abs(ev.rawY - downY) > slop) {
                    dragging = true
                    setStateInternal(child, STATE_DRAGGING)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN &&
            !parent.isPointInChildBounds(child, ev.x.toInt(), ev.y.toInt())) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val height = child.height.toFloat()
                // Clamped so the sheet never goes below expanded or above fully hidden. E.g. with
                // height 300 and start 0, a finger moved 120 px up gives -120, a slide offset of 1
                // - 120/300 = 0.6, and opening false.
                val translation = (startTranslation + ev.rawY - downY).coerceIn(-height, 0f)
                val opening = translation > child.translationY
                child.translationY = translation
                callback?.onSlide(child, if (height == 0f) 1f else 1f + translation / height, opening)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // With height 300 the threshold is 100: released at -120 the sheet collapses,
                // released at -90 it settles back open.
                val collapse = -child.translationY > child.height / 3f
                settleTo(child, if (collapse) STATE_COLLAPSED else STATE_EXPANDED)
            }
        }
        return true
    }

    private fun settleTo(view: View, target: Int) {
        val to = if (target == STATE_COLLAPSED) -view.height.toFloat() else 0f
        setStateInternal(view, STATE_SETTLING)
        // The final onSlide and the state change run only when the animation ends normally.
        view.animate().translationY(to).withEndAction {
            callback?.onSlide(view, if (target == STATE_COLLAPSED) 0f else 1f, null)
            setStateInternal(view, target)
        }.start()
    }

    private fun setStateInternal(view: View, newState: Int) {
        // A state equal to the current one is not reported again.
        if (state == newState) return
        state = newState
        callback?.onStateChanged(view, newState)
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4

        /** The behavior of [view], a child of a CoordinatorLayout; given one when its layout set none. */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): TopSheetBehavior<V> {
            // Throws for a view outside a CoordinatorLayout. The cast to TopSheetBehavior<V> does
            // not check V.
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            (params.behavior as? TopSheetBehavior<V>)?.let { return it }
            return TopSheetBehavior<V>().also {
                params.behavior = it
                // The new layout pass runs onLayoutChild, which records the sheet so setState can
                // animate it.
                view.requestLayout()
            }
        }
    }
}
