package com.dorromex.youchelai.common.tool

import android.app.Activity
import android.content.Intent

/**
 * Brings a logged-in user back to the app's main task: the app is started again from its launcher
 * entry (which goes straight home with a stored login) and the screen that asked is closed.
 */
object LoginHelper {
    fun relaunch(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
