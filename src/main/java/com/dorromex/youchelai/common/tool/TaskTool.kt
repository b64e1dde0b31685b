/*
 * Ends or backgrounds activity task stacks. registerObserverToRemoveTask keeps one entry per task
 * id in a map from weak activity references to timers. When the registered activity pauses, a
 * two-minute timer is stored that finishes and removes the root activity of that task. Resuming
 * disposes the timer, and destroying the activity drops the entry. exitTask either moves the task
 * to the back in multi-task mode or finishes every tracked activity with a slide-out animation.
 */
package com.dorromex.youchelai.common.tool

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.lib.util.RxTimerUtil
import com.dorromex.youchelai.common.R
import com.blankj.utilcode.util.ActivityUtils
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.youchelai.common.tool.AppSession
import com.dorromex.lib.route.ActivityStack
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

object TaskTool {
    private val mHashMap = HashMap<WeakReference<FragmentActivity>, Disposable>()

    fun registerObserverToRemoveTask(activity: FragmentActivity) {
        // References whose activity is gone return null and never match. A second activity from
        // the same task replaces the earlier entry and disposes its timer, so each task id has at
        // most one entry.
        val originKey =
            mHashMap.keys.find { it.get()?.taskId == activity.taskId }
        originKey?.let {
            mHashMap[it]?.disposeSafely()
            mHashMap.remove(it)
        }

        val key = WeakReference<FragmentActivity>(activity)
        // This placeholder stays until the first onPause stores a real timer.
        val observer = Disposable.empty()
        mHashMap[key] = observer
        key.get()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                // 进入后台 2 分钟后结束该任务栈
                val value = RxTimerUtil.delay(2L, {
                    // When the timer fires, the root of the task is looked up again, so nothing is
                    // finished if the root is already gone or the reference was cleared.
                    ActivityStack.activities.find {
                        key.get()?.taskId == it.taskId && it.isTaskRoot
                    }?.finishAndRemoveTask()
                }, timeUnit = TimeUnit.MINUTES)
                key.get()?.let { value.bindLifecycle(it) }
                mHashMap[key] = value
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // The timer is disposed but kept in the map; the next onPause overwrites it.
                mHashMap[key]?.disposeSafely()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                mHashMap.remove(key)
            }
        })
    }

    fun exitTask(activity: FragmentActivity?) {
        if (AppSession.isMultiTask) {
            // If a matching task root accepts moveTaskToBack, the method stops here. If no root
            // matches or the move returns false, only the given activity is finished.
            if (
                ActivityStack.activities.find {
                    activity?.taskId == it.taskId && it.isTaskRoot
                }?.moveTaskToBack(false) == true
            ) {
                return
            }
            activity?.finish()
        } else {
            ActivityStack.activities.forEach {
                ActivityUtils.finishActivity(
                    it,
                    0,
                    R.anim.common_activity_slide_out_to_bottom
                )
            }
            // The list is cleared after the loop rather than inside it, so forEach never walks a
            // list that is changing.
            ActivityStack.activities.clear()
        }
    }

    /** [exitTask] under the name the franchise app's market tab calls it by (the back key there). */
    fun exit(activity: FragmentActivity?) = exitTask(activity)
}
