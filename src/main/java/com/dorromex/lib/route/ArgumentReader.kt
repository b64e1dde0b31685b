package com.dorromex.lib.route

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Reads the arguments a page was opened with: an activity's intent extras, a fragment's (or
 * dialog's) arguments. A key that is missing, or holds a value of another type, gives the
 * default (0, false, "" or null), so pages opened without a value start from the default.
 */
class ArgumentReader private constructor(private val bundle: Bundle?) {
    constructor(activity: Activity) : this(activity.intent?.extras)

    constructor(fragment: Fragment) : this(fragment.arguments)

    constructor(intent: Intent) : this(intent.extras)

    @PublishedApi
    internal fun value(key: String): Any? = bundle?.let {
        @Suppress("DEPRECATION")
        it.get(key)
    }

    fun getInt(key: String, default: Int = 0): Int = value(key) as? Int ?: default

    fun getLong(key: String, default: Long = 0L): Long = when (val v = value(key)) {
        is Long -> v
        is Int -> v.toLong()
        else -> default
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = value(key) as? Boolean ?: default

    fun getString(key: String, default: String = ""): String = value(key) as? String ?: default

    fun <T : Parcelable> getParcelable(key: String): T? {
        @Suppress("UNCHECKED_CAST")
        return value(key) as? T
    }

    fun getSerializable(key: String): Serializable? = value(key) as? Serializable

    /** Any extra, typed by the caller (entities, enums, lists); null when missing or of another type. */
    inline fun <reified T> get(key: String): T? = value(key) as? T

    /** A list extra, whether it was put as a Parcelable list or as a Serializable ArrayList. */
    fun <T> getArrayList(key: String): ArrayList<T>? {
        @Suppress("UNCHECKED_CAST")
        return value(key) as? ArrayList<T>
    }
}
