package com.dorromex.lib.util

import android.util.Log
import com.blankj.utilcode.util.AppUtils

/**
 * 日志工具：debug、info 级别只在开启日志后输出，warn 与 error 级别总是输出
 */
object Logger {
    private const val TAG = "Logger"

    @Volatile
    private var enabled = false

    /**
     * Turns logging on for debuggable builds.
     */
    fun init() {
        if (AppUtils.isAppDebug()) {
            enableLogging()
        }
    }

    fun enableLogging() {
        enabled = true
    }

    /** Release builds log nothing but errors. */
    fun setReleaseMode() {
        enabled = false
    }

    fun isErrorEnabled(): Boolean = true

    /**
     * A Throwable is logged as an error with its stack trace, anything else as a debug line.
     */
    fun log(msg: Any?) {
        if (msg is Throwable) {
            logError(msg)
        } else {
            d(msg)
        }
    }

    fun d(msg: Any?) {
        if (enabled) Log.d(TAG, msg.toString())
    }

    fun debug(msg: Any?) = d(msg)

    /** A debug line; callers pass false as the second argument, which changes nothing here. */
    @Suppress("UNUSED_PARAMETER")
    fun debug(msg: Any?, save: Boolean) = d(msg)

    /** A debug line; callers pass false as the second argument, which changes nothing here. */
    @Suppress("UNUSED_PARAMETER")
    fun d(msg: Any?, save: Boolean) = d(msg)

    /** An info line; callers pass false as the second argument, which changes nothing here. */
    @Suppress("UNUSED_PARAMETER")
    fun i(msg: Any?, save: Boolean) = i(msg)

    fun i(msg: Any?) {
        if (enabled) Log.i(TAG, msg.toString())
    }

    fun info(msg: Any?) = i(msg)

    fun w(msg: Any?) {
        Log.w(TAG, msg.toString())
    }

    fun e(msg: Any?) {
        if (msg is Throwable) {
            logError(msg)
        } else {
            Log.e(TAG, msg.toString())
        }
    }

    fun error(msg: Any?) = e(msg)

    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }
}
