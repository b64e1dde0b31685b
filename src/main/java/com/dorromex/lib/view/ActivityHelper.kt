package com.dorromex.lib.view

import android.app.Activity
import com.blankj.utilcode.util.BarUtils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.KeyboardUtils

/**
 * 页面创建与销毁时登记到 [ActivityStack]；沉浸式页面另外将状态栏设为透明
 */
object ActivityHelper {
    fun addActivity(activity: Activity) {
        ActivityStack.activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        ActivityStack.activities.remove(activity)
    }

    fun addImmersiveActivity(activity: Activity) {
        BarUtils.transparentStatusBar(activity)
        addActivity(activity)
    }

    fun removeImmersiveActivity(activity: Activity) {
        removeActivity(activity)
    }

    /**
     * Before a page is opened from [activity] a moment later: its soft keyboard is put away so it
     * does not stay up over the new page.
     */
    fun prepare(activity: Activity) {
        KeyboardUtils.hideKeyboard(activity)
    }

}
