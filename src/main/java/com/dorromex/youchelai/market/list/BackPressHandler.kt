package com.dorromex.youchelai.market.list

import android.app.Activity

/**
 * What a back press does on the market screen when no filter panel is open: the screen closes,
 * as it would without the list's back callback.
 */
object BackPressHandler {
    fun onBackPressed(activity: Activity) {
        activity.finish()
    }
}
