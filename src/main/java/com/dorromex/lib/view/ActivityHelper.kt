package com.dorromex.lib.view

import android.app.Activity
import com.blankj.utilcode.util.BarUtils
import com.dorromex.lib.route.ActivityStack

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
}
