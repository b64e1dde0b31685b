package com.dorromex.youchelai.push.tool

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * An in-app banner at the top of [activity]: the layout given by setLayout, shown for the set time.
 * A tap closes it and then calls the click listener.
 */
class NotifyPopup(private val activity: Activity) {
    private var contentView: View? = null

    private var duration = 3000L

    private var clickListener: ((View) -> Unit)? = null

    private var window: PopupWindow? = null

    fun setLayout(@LayoutRes layoutId: Int) {
        contentView = LayoutInflater.from(activity)
            .inflate(layoutId, activity.window.decorView as ViewGroup, false)
    }

    /** How long the banner stays, in milliseconds. */
    fun setDuration(millis: Long) {
        duration = millis
    }

    fun setOnClickListener(listener: (View) -> Unit) {
        clickListener = listener
    }

    /** A view of the layout set by setLayout. */
    fun getView(@IdRes id: Int): View = contentView!!.findViewById(id)

    fun show() {
        val view = contentView ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        view.setOnClickListener {
            dismiss()
            clickListener?.invoke(it)
        }
        window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
        }
        view.postDelayed({ dismiss() }, duration)
    }

    fun dismiss() {
        window?.takeIf { it.isShowing }?.dismiss()
        window = null
    }
}
