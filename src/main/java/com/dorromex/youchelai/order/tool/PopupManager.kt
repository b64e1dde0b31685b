package com.dorromex.youchelai.order.tool

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** Closes the pop-ups (dialog fragments) open over a screen before it navigates away. */
object PopupManager {
    fun dismissAll(activity: FragmentActivity) {
        activity.supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>()
            .forEach { it.dismissAllowingStateLoss() }
    }
}
