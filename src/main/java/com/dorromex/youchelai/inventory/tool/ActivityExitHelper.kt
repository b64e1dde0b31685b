package com.dorromex.youchelai.inventory.tool

import android.app.Activity
import android.os.SystemClock
import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.inventory.R

/**
 * Leaving the inventory home by the back key: the first press only says that a second one leaves;
 * a second press within two seconds closes the page.
 */
object ActivityExitHelper {
    private const val WINDOW_MS = 2000L
    private var lastPress = 0L

    fun exitWithPrompt(activity: Activity) {
        val now = SystemClock.elapsedRealtime()
        if (lastPress != 0L && now - lastPress < WINDOW_MS) {
            lastPress = 0L
            activity.finish()
        } else {
            lastPress = now
            ToastUtil.showResource(R.string.inventory_press_again_to_exit)
        }
    }
}
