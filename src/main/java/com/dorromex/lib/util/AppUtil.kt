/*
 * Process-wide helpers for version lookup, main-thread posting and app shutdown, all built on one
 * shared Context.
 */
package com.dorromex.lib.util

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CleanUtils
import org.jetbrains.anko.runOnUiThread

@SuppressLint("StaticFieldLeak")
object AppUtil {
    /**
     * Must be assigned before any method here is called, or lateinit access throws.
     */
    lateinit var context: Context

    fun getAppVersionName(): String = AppUtils.getAppVersionName(context.packageName)

    fun runOnUiThread(block: () -> Unit) {
        context.runOnUiThread {
            block()
        }
    }

    fun release() {
        CleanUtils.cleanInternalCache()
        AppUtils.exitApp()
    }
}
