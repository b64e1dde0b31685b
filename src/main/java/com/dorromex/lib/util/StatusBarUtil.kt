package com.dorromex.lib.util

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import com.blankj.utilcode.util.Utils

/** The system status bar: its height, colour, and whether its icons are dark. */
object StatusBarUtil {
    /** The status bar's height in pixels (0 where the system gives none). */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getStatusBarHeight(): Int {
        val resources = Utils.getApp().resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Colours the status bar with [colorRes]; its icons turn dark on a light colour and light on
     * a dark one, so they stay readable.
     */
    @Suppress("DEPRECATION")
    fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(activity, colorRes)
        val window = activity.window ?: return
        window.statusBarColor = color
        setStatusBarLightMode(window, Color.alpha(color) > 0 && ColorUtils.calculateLuminance(color) > 0.5)
    }

    /** Lets the page draw under a transparent status bar. */
    @Suppress("DEPRECATION")
    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark status bar icons when [light] (the bar behind them is light), else light icons. */
    fun setStatusBarLightMode(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
