package com.dorromex.youchelai.hardware.tool

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** Closes the dialogs shown over a page before it opens another one. */
object DialogDismisser {
    fun dismissAll(activity: FragmentActivity) {
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }
}
