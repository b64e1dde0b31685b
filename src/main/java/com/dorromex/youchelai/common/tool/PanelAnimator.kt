package com.dorromex.youchelai.common.tool

import android.view.View

/**
 * Slides a panel in from below and out again. The caller shows the panel's host before [show]
 * and hides it in [hide]'s end callback.
 */
object PanelAnimator {
    private const val DURATION = 250L

    fun show(panel: View) {
        panel.animate().cancel()
        panel.translationY = panel.height.toFloat()
        panel.alpha = 0f
        panel.animate().translationY(0f).alpha(1f).setDuration(DURATION).withEndAction(null).start()
    }

    fun hide(panel: View, end: () -> Unit = {}) {
        panel.animate().cancel()
        panel.animate().translationY(panel.height.toFloat()).alpha(0f).setDuration(DURATION)
            .withEndAction {
                panel.translationY = 0f
                panel.alpha = 1f
                end()
            }.start()
    }
}
