package com.dorromex.youchelai.business.tool

import android.app.Activity

/** Page steps the business pages take on their activity. */
object ActivityUtils {
    /**
     * Going back from a page that took over the back key (its own back callback stays enabled, so
     * the key cannot be passed on): the activity closes.
     */
    fun back(activity: Activity) {
        activity.finish()
    }
}
