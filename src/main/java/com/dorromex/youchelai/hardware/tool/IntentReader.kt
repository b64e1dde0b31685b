package com.dorromex.youchelai.hardware.tool

import android.content.Intent

/** Reads the extras a page was started with; a missing extra reads 0 or null. */
class IntentReader(private val intent: Intent?) {
    fun intReadonly(key: String): Int = intent?.getIntExtra(key, 0) ?: 0

    /** The extra [key] (a parcelable or serializable value), or null when it is missing or of another type. */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun <T> getParcelableArgument(key: String): T? = intent?.extras?.get(key) as? T
}
