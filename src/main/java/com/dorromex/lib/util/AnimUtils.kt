package com.dorromex.lib.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Path
import android.view.View

/**
 * View animations of the pages: filter panels that slide in from the top (or bottom) and out
 * again, fades, the tab indicator moving under the chosen tab, and a view flying along a path.
 * A view slid or faded out ends GONE (and back at rest), then [onEnd] runs; a view slid or faded
 * in is made VISIBLE first.
 */
object AnimUtils {
    private const val DURATION = 250L

    private fun View.afterAnimation(onEnd: (() -> Unit)?): AnimatorListenerAdapter =
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }
        }

    /** Moves the tab indicator [view] to [x]. */
    fun moveIndicator(view: View, x: Float) {
        view.animate().translationX(x).setDuration(DURATION).start()
    }

    /** Shows [view] sliding down from above its place. */
    fun slideIn(view: View, onEnd: (() -> Unit)? = null) {
        view.visibility = View.VISIBLE
        view.translationY = -(view.height.takeIf { it > 0 } ?: view.measuredHeight).toFloat()
        view.animate().translationY(0f).setDuration(DURATION).setListener(view.afterAnimation(onEnd)).start()
    }

    /** Slides [view] up out of its place, then hides it. */
    fun slideOut(view: View, onEnd: (() -> Unit)? = null) {
        view.animate().translationY(-view.height.toFloat()).setDuration(DURATION)
            .setListener(view.afterAnimation {
                view.visibility = View.GONE
                view.translationY = 0f
                onEnd?.invoke()
            }).start()
    }

    /** Shows [view] sliding up from below its place. */
    fun showFromBottom(view: View, onEnd: (() -> Unit)? = null) {
        view.visibility = View.VISIBLE
        view.translationY = (view.height.takeIf { it > 0 } ?: view.measuredHeight).toFloat()
        view.animate().translationY(0f).setDuration(DURATION).setListener(view.afterAnimation(onEnd)).start()
    }

    /** Slides [view] down out of its place, then hides it. */
    fun hideToBottom(view: View, onEnd: (() -> Unit)? = null) {
        view.animate().translationY(view.height.toFloat()).setDuration(DURATION)
            .setListener(view.afterAnimation {
                view.visibility = View.GONE
                view.translationY = 0f
                onEnd?.invoke()
            }).start()
    }

    fun fadeIn(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(DURATION).setListener(null).start()
    }

    /** Fades [view] out, then hides it; [onEnd] runs once it is hidden. */
    fun fadeOut(view: View, onEnd: (() -> Unit)? = null) {
        view.animate().alpha(0f).setDuration(DURATION).setListener(view.afterAnimation {
            view.visibility = View.GONE
            view.alpha = 1f
            onEnd?.invoke()
        }).start()
    }

    /** Turns the arrow [view] to point up when [expanded], down otherwise. */
    fun rotateArrow(view: View, expanded: Boolean) {
        view.animate().rotation(if (expanded) 180f else 0f).setDuration(DURATION).start()
    }

    /** Moves [view] along [path] (its x and y), then runs [onEnd]. */
    fun moveAlongPath(view: View, path: Path, onEnd: (() -> Unit)? = null) {
        ObjectAnimator.ofFloat(view, View.X, View.Y, path).apply {
            duration = DURATION * 2
            addListener(view.afterAnimation(onEnd))
            start()
        }
    }
}
