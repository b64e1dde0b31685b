package com.dorromex.lib.route

import android.app.Activity

/**
 * 已打开的页面栈，按打开顺序排列，最后一个在最上层；由 [com.dorromex.lib.view.ActivityHelper] 维护
 */
object ActivityStack {
    val activities: MutableList<Activity> = ArrayList()

    /**
     * The activity on top, or null when none is open.
     */
    fun currentActivity(): Activity? = activities.lastOrNull()
}
