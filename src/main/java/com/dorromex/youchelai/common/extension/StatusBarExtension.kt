package com.dorromex.youchelai.common.extension

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

/*
 * Status bar handling of the screens drawn edge to edge: the top is taken care of by the screen
 * (a viewStatusBar placeholder or the title layout's padding); the bottom keeps clear of the
 * navigation bar.
 */

/** Keeps the content above the navigation bar once the window draws behind the system bars. */
fun View.adjustForStatusBar() {
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        insets
    }
}

/** Pads the view's top by the status bar height. */
fun View.statusBarPadding() {
    val top = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.setPadding(view.paddingLeft, top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, view.paddingRight, view.paddingBottom)
        insets
    }
}

/**
 * Immersive screens put light (white) status bar icons over their own top; the others dark icons
 * over a light page. The status bar itself stays transparent.
 */
fun Activity.applyImmersive(isImmersive: Boolean) {
    window.statusBarColor = Color.TRANSPARENT
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isImmersive
}

/** [lightText]: white status bar text and icons; otherwise dark ones. */
fun Fragment.applyLightStatusBar(lightText: Boolean) {
    val window = activity?.window ?: return
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !lightText
}

/** Same rule as [Fragment.applyLightStatusBar] for an activity. */
fun setLightStatusBar(activity: Activity, lightText: Boolean) {
    WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = !lightText
}

/** [enable]: the status and navigation bars are hidden and come back on a swipe; else shown. */
fun Activity.fullScreen(enable: Boolean) {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    if (enable) {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    } else {
        controller.show(WindowInsetsCompat.Type.systemBars())
    }
}
