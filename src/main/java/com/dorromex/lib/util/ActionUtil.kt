package com.dorromex.lib.util

/** Runs a step whose failure must not break the caller (a page reading its resources). */
object ActionUtil {
    fun perform(block: () -> Unit) {
        try {
            block()
        } catch (e: RuntimeException) {
            android.util.Log.w("ActionUtil", e)
        }
    }
}
